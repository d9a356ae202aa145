/*
 * Opens the teacher detail screen for a tapped entry in the tag teacher list, reading the teacher
 * id and course id of the adapter entity at that position.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.RecommendAdapter;
import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

public class TagTeacherItemClickListener implements RecommendAdapter.Listener {
	final TagTeacherListActivity activity;

	public TagTeacherItemClickListener(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void itemOnClick(int position) {
		// The position must index the current entities, which the first page replaces and later
		// pages extend.
		TeacherDetailActivity.open(activity.mContext, TagTeacherListActivity.getAdapter(activity).entities.get(position).teacher_id, TagTeacherListActivity.getAdapter(activity).entities.get(position).course_id);
	}
}
