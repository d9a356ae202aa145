/*
 * Watches the code request on the verification code screen. A successful reply does nothing. An
 * HTTP error or a transport failure shows the error, cancels the countdown and resets the resend
 * button so the user can retry.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationCodeCallback implements Callback {

    final LoginVerificationCodeActivity activity;

    public VerificationCodeCallback(LoginVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        LoginVerificationCodeActivity.getCountDownTimer(activity).cancel();
        LoginVerificationCodeActivity.callResetResendButton(activity);
    }
}
