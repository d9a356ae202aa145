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
        activity.sendCodeView.setTextColor(ContextCompat.getColor(activity.mContext, R.color.gray_snow));
        activity.sendCodeView.setClickable(false);
        activity.sendCodeView.setText("重新发送（ " + (int) millisUntilFinished / 1000 + " ）");
    }

    @Override
    public void onFinish() {
        activity.resetSendCodeButton();
    }
}
