/*
 * Ends the main screen's startup wait when the countdown finishes. If the chat login has already
 * finished, startup completes at once; otherwise the timer only records in the activity that it
 * has finished. Ticks are ignored.
 */
package unnamed;

import android.os.CountDownTimer;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

public class MainCountDownTimer extends CountDownTimer {
    final MainActivity activity;
    public MainCountDownTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if(MainActivity.isChatLoginFinished(activity)) {
            MainActivity.onStartupFinished(activity);
        }else {
            MainActivity.setTimerFinished(activity, true);
        }
    }
}
