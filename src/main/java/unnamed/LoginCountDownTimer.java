/*
 * Drives the resend countdown on the login screen's send-code view. Each tick greys the view,
 * makes it unclickable and shows the remaining seconds; when the countdown ends, the activity's
 * reset routine restores the button.
 */
package unnamed;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

public class LoginCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    public LoginCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LoginActivity.getSendCodeView(activity).setTextColor(ContextCompat.getColor(activity.mContext, R.color.gray_snow));
        LoginActivity.getSendCodeView(activity).setClickable(false);
        // The cast binds before the division, so 59400 ms becomes 59400 / 1000 = 59, with the
        // seconds truncated toward zero.
        LoginActivity.getSendCodeView(activity).setText("重新发送（ " + (int) millisUntilFinished / 1000 + " ）");
    }

    @Override
    public void onFinish() {
        LoginActivity.callResetSendCodeButton(activity);
    }
}
