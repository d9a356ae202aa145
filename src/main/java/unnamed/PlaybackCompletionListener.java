package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

/**
 * At the end of the recording the view goes back to the finished state, ready to play again.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AnswerQuestionView view;

    public PlaybackCompletionListener(AnswerQuestionView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        view.stopPlayback();
    }
}
