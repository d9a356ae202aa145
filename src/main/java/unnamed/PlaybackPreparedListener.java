package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

/**
 * Starts playing the recording as soon as the player is ready.
 */
public class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final AnswerQuestionView view;

    public PlaybackPreparedListener(AnswerQuestionView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
