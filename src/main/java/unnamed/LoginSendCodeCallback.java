/*
 * Handles the send-verification-code response for the login screen. On success it shows a header
 * tip and moves focus to the code field. On an HTTP error or a transport failure it shows the
 * error, cancels the countdown and resets the send button so the user can ask again.
 */
package unnamed;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginSendCodeCallback implements Callback {

    final LoginActivity activity;

    public LoginSendCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            activity.showHeadError(response.message());
            // Cancelling first stops a later tick from greying and disabling the button again
            // after the reset.
            LoginActivity.getCountDownTimer(activity).cancel();
            LoginActivity.callResetSendCodeButton(activity);
            return;
        }
        activity.showHeadTips("验证码已发送，请注意查收", R.mipmap.tips, false, true);
        LoginActivity.getVerificationCodeEditText(activity).requestFocus();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        LoginActivity.getCountDownTimer(activity).cancel();
        LoginActivity.callResetSendCodeButton(activity);
    }
}
