/*
 * Close-button listener for the tag teacher list that finishes the activity, the same action as
 * its back-button listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;

public class TagTeacherCloseClickListener implements View.OnClickListener {
	final TagTeacherListActivity activity;

	public TagTeacherCloseClickListener(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
