package unnamed;

import android.os.CountDownTimer;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

/**
 * Shows the seconds recorded so far each tick, and stops the recording when the limit is reached.
 */
public class RecordCountDownTimer extends CountDownTimer {
    final AnswerQuestionView view;
    final long millisInFuture;

    public RecordCountDownTimer(AnswerQuestionView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.showRecordingTime((int) ((millisInFuture - millisUntilFinished) / 1000));
    }

    @Override
    public void onFinish() {
        view.stopRecording();
    }
}
