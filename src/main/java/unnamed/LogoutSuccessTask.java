/*
 * Runs on the UI thread after the chat logout succeeds. It clears the stored login, hides the
 * settings logout button, confirms with a toast, dismisses the progress dialog and closes the
 * settings screen.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.SettingActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

class LogoutSuccessTask implements Runnable {
	final LogoutCallback callback;

	LogoutSuccessTask(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// 退出登录成功
		// 清空本地登录信息
		AccountHelper.logout();
		SettingActivity.getLogoutButton(callback.dialogListener.activity).setVisibility(View.GONE);
		ToastHelper.ShowToast("已退出登录", callback.dialogListener.activity.mContext);
		callback.dialogListener.activity.dismissProgressDialog();
		callback.dialogListener.activity.finish();
	}
}
