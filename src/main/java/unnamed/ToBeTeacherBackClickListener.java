/*
 * Back-button listener for the teacher application screen; a click finishes that activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;

public class ToBeTeacherBackClickListener implements View.OnClickListener {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherBackClickListener(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
