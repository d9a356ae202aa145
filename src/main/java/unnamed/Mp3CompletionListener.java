/*
 * When playback finishes, clears the service's shared static state (isPlaying false,
 * playingQuestionId -1), then tells the service's listener, if one is set, that playback is
 * complete.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.service.Mp3PlayService;

import com.orhanobut.logger.Logger;

public class Mp3CompletionListener implements MediaPlayer.OnCompletionListener {
    final Mp3PlayService service;

    public Mp3CompletionListener(Mp3PlayService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.i("setOnCompletionListener");
        Mp3PlayService.isPlaying = false;
        Mp3PlayService.playingQuestionId = -1;
        if (service.listener != null) {
            service.listener.onPlayComplete();
        }
    }
}
