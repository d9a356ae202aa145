/*
 * Starts playback as soon as the player reports it is prepared, so playback begins only after
 * preparation finishes.
 */
package unnamed;

import android.media.MediaPlayer;

import cn.evmerix.xiangjian.service.Mp3PlayService;

public class Mp3PreparedListener implements MediaPlayer.OnPreparedListener {
    final Mp3PlayService service;

    public Mp3PreparedListener(Mp3PlayService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
