/*
 * Click handler that forwards a tap on the send-code control to the login activity's static
 * send-verification-code helper.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

public class LoginSendCodeClickListener implements View.OnClickListener {

    final LoginActivity activity;

    public LoginSendCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.callSendVerificationCode(activity);
    }
}
