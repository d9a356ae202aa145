/*
 * Countdown that writes the number of seconds elapsed onto the detail screen's buy button at each
 * tick; onFinish leaves the label as it is.
 */
package unnamed;

import android.os.CountDownTimer;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

public class QuestionDetailVoiceTimer extends CountDownTimer {
	final QuestionDetailActivity activity;
	final int duration;

	public QuestionDetailVoiceTimer(QuestionDetailActivity activity, long millisInFuture, long countDownInterval, int duration) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.duration = duration;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// duration is in seconds. With duration 30 and 25,400 ms left, 25,400 / 1000 gives 25 and
		// the label shows 5.
		int curSec = (int) (duration - millisUntilFinished / 1000);
		QuestionDetailActivity.getBuyButtonView(activity).setText(String.format("%s\" 听语音", curSec));
	}

	@Override
	public void onFinish() {
	}
}
