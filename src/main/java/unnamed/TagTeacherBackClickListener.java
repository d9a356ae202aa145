/*
 * Back-button listener for the tag teacher list; a click on the view it is attached to finishes
 * that activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.TagTeacherListActivity;

public class TagTeacherBackClickListener implements View.OnClickListener {
	final TagTeacherListActivity activity;

	public TagTeacherBackClickListener(TagTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
