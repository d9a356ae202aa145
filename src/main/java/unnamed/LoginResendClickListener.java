/*
 * Click listener that passes each click to
 * LoginVerificationCodeActivity.callResendVerificationCode for the held activity, doing no work of
 * its own.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

public class LoginResendClickListener implements View.OnClickListener {
	final LoginVerificationCodeActivity activity;

	public LoginResendClickListener(LoginVerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginVerificationCodeActivity.callResendVerificationCode(activity);
	}
}
