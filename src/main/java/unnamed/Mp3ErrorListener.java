/*
 * On a player error, resets the same static play state as a normal completion and tells the
 * service's listener, if set, that playback is complete.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.service.Mp3PlayService;

import com.orhanobut.logger.Logger;

public class Mp3ErrorListener implements MediaPlayer.OnErrorListener {
    final Mp3PlayService service;

    public Mp3ErrorListener(Mp3PlayService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Logger.i("setOnErrorListener");
        Mp3PlayService.isPlaying = false;
        Mp3PlayService.playingQuestionId = -1;
        if (service.listener != null) {
            service.listener.onPlayComplete();
        }
        // Returning false leaves the error unhandled, so MediaPlayer then also calls its
        // completion listener.
        return false;
    }
}
