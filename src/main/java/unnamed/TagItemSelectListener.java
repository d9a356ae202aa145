/*
 * Handles a selection from the tag adapter by opening the teacher list for the chosen tag, using
 * the tag screen's context.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.TagRecyclerAdapter;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.ui.activity.TagActivity;
import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;

public class TagItemSelectListener implements TagRecyclerAdapter.Listener {
	final TagActivity activity;

	public TagItemSelectListener(TagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void select(int position, TagBean tag) {
		TagTeacherListActivity.open(activity.mContext, tag);
	}
}
