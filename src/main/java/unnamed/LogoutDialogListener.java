/*
 * Handles the logout confirmation dialog. Confirming shows a progress dialog, starts the chat
 * logout with a LogoutCallback that reports back through this listener's activity, and closes the
 * dialog; cancelling only closes it.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.activity.SettingActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

import com.hyphenate.chat.EMClient;

public class LogoutDialogListener implements CommonNormalDialog.Listener {
	final SettingActivity activity;

	public LogoutDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositive(Dialog dialog) {
		// 退出环信聊天
		activity.showProgressDialog();
		EMClient.getInstance().logout(true, new LogoutCallback(this));

		dialog.dismiss();
	}

	@Override
	public void onNegative(Dialog dialog) {
		dialog.dismiss();
	}
}
