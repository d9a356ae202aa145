/*
 * Resets the detail screen's voice button when playback ends. It restores the length label, clears
 * the activity's playing flag and stops the button's animation.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

public class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final QuestionDetailActivity activity;
    final int seconds;

    public MediaCompletionListener(QuestionDetailActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With seconds set to 30, the label begins with 30 followed by a double quote; the length
        // comes from the constructor, not from the player.
        QuestionDetailActivity.getBuyButtonView(activity).setText(String.format("%s\" 听语音", seconds));
        activity.playing = false;
        QuestionDetailActivity.getBuyButtonView(activity).stopAnimation();

    }
}
