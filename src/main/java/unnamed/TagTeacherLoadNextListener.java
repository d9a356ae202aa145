/*
 * Forwards the list's load-next request to TagTeacherListActivity.startLoadNext for the activity
 * this listener holds.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;

import com.imengduo.loadmore.OnLoadNextListener;

public class TagTeacherLoadNextListener implements OnLoadNextListener {
	final TagTeacherListActivity activity;

	public TagTeacherLoadNextListener(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadNext() {
		TagTeacherListActivity.startLoadNext(activity);
	}
}
