/*
 * Runs on the UI thread after a failed logout, dismissing the progress dialog and showing a toast
 * asking the user to retry reaching the server.
 */
package unnamed;

import cn.evmerix.xiangjian.utils.ToastHelper;

class LogoutErrorTask implements Runnable {
	final LogoutCallback callback;

	LogoutErrorTask(LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.dialogListener.activity.dismissProgressDialog();
		ToastHelper.ShowToast("无法链接服务器，请重试", callback.dialogListener.activity.mContext);
	}
}
