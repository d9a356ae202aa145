/*
 * Back-button listener for the settings screen; any click on the view it is attached to finishes
 * the activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.SettingActivity;

public class SettingBackClickListener implements View.OnClickListener {
	final SettingActivity activity;

	public SettingBackClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
