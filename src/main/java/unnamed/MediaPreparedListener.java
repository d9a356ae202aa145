/*
 * Starts playback as soon as the MediaPlayer has finished preparing, and at the same moment starts
 * the activity's countdown with the seconds given to the constructor.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

import com.orhanobut.logger.Logger;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    final QuestionDetailActivity activity;
    final int seconds;

    public MediaPreparedListener(QuestionDetailActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        activity.startCountTime(seconds);

        // getDuration reports milliseconds, so this logged value can be compared with the seconds
        // passed in.
        Logger.i("mediaPlayer.getDuration():" + mediaPlayer.getDuration());
    }
}
