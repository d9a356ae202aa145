/*
 * Receives the result of the chat logout started by LogoutDialogListener and posts each outcome to
 * the settings activity's UI thread through runOnUiThread; progress reports are ignored.
 */
package unnamed;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack {
	final LogoutDialogListener dialogListener;

	LogoutCallback(LogoutDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onSuccess() {
		dialogListener.activity.runOnUiThread(new LogoutSuccessTask(this));
	}

	@Override
	public void onError(int i, String s) {
		dialogListener.activity.runOnUiThread(new LogoutErrorTask(this));
	}

	@Override
	public void onProgress(int i, String s) {

	}
}
