/*
 * Click listener that finishes the held LoginVerificationCodeActivity, closing the
 * verification-code screen when the bound view is tapped.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

public class LoginVerificationCodeFinishListener implements View.OnClickListener {
	final LoginVerificationCodeActivity activity;

	public LoginVerificationCodeFinishListener(LoginVerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
