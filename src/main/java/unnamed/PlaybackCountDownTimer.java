/*
 * Countdown over the recording's length that updates the answer view's elapsed-time display.
 */
package unnamed;

import android.os.CountDownTimer;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

/**
 * Shows the seconds played so far each tick, ending on the full length.
 */
public class PlaybackCountDownTimer extends CountDownTimer {
    final AnswerQuestionView view;
    /**
     * Stored because onTick reports only the time remaining.
     */
    final long millisInFuture;

    public PlaybackCountDownTimer(AnswerQuestionView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.millisInFuture = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed seconds, truncated: with 30000 ms total and 12400 ms left, (30000 - 12400) /
        // 1000 = 17.
        view.showPlaybackTime((int) ((millisInFuture - millisUntilFinished) / 1000));
    }

    @Override
    public void onFinish() {
        // The last tick can fall short of the end, so the view's full duration is shown here.
        view.showPlaybackTime(view.getDuration());
    }
}
