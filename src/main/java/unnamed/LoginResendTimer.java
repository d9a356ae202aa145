/*
 * Countdown for the resend button. Each tick greys the resend view, makes it unclickable and shows
 * the remaining whole seconds; onFinish hands the button back to callResetResendButton.
 */
package unnamed;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

public class LoginResendTimer extends CountDownTimer {
	final LoginVerificationCodeActivity activity;

	public LoginResendTimer(LoginVerificationCodeActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		LoginVerificationCodeActivity.getResendView(activity).setTextColor(ContextCompat.getColor(activity.mContext, R.color.login_send_code_disabled));
		LoginVerificationCodeActivity.getResendView(activity).setClickable(false);
		// The cast binds before the division, so the long is narrowed first and then divided by
		// 1000; with 59,400 ms left the label shows 59.
		LoginVerificationCodeActivity.getResendView(activity).setText("重新发送（ " + (int) millisUntilFinished / 1000 + " ）");

	}

	@Override
	public void onFinish() {
		LoginVerificationCodeActivity.callResetResendButton(activity);
	}
}
