/*
 * Bound service that streams one mp3 at a time for a question. Clients bind, take the service from
 * MyBinder and call play(). play() tears down any previous MediaPlayer, records the question in
 * the static isPlaying/playingQuestionId pair so other code can read the current state, and
 * prepares the new source asynchronously. The prepare, completion and error callbacks go to the
 * Mp3*Listener objects. stopPlay, unbindService and onDestroy clear that state, and the last two
 * tell the registered Listener that playback ended.
 */
package cn.evmerix.xiangjian.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.IOException;

import unnamed.Mp3CompletionListener;
import unnamed.Mp3ErrorListener;
import unnamed.Mp3PreparedListener;

public class Mp3PlayService extends Service {
    private MediaPlayer mediaPlayer;
    private final IBinder binder = new MyBinder(this);
    /**
     * These fields are static, so they are shared by the whole process and readable without
     * binding. playingQuestionId is set to -1 whenever playback is stopped.
     */
    public static boolean isPlaying;
    public static int playingQuestionId;

    public Listener listener;

    public interface Listener {
        void onPlayNew(int questionId);

        void onPlayComplete();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class MyBinder extends Binder {
        final Mp3PlayService service;

        public MyBinder(Mp3PlayService service) {
            this.service = service;
        }

        public Mp3PlayService getService() {
            return service;
        }
    }

    /**
     * Packs the url and question id as extras but sets no target component, so a caller has to
     * supply one before using the intent.
     */
    public static Intent getIntent(String mp3Url, int questionId) {
        Intent intent = new Intent();
        intent.putExtra("mp3Url", mp3Url);
        intent.putExtra("questionId", questionId);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void play(int questionId, String mp3Url) {
        // Asking again for the question already playing does nothing, e.g. calling play(7, url)
        // twice keeps the first player. A different id restarts playback.
        if (isPlaying && questionId == playingQuestionId) {
            return;
        }
        // The old player is stopped and released before being replaced so two streams never
        // overlap. Failures here are printed and ignored.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaPlayer = new MediaPlayer(); //创建MediaPlayer对象
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The state is marked as playing before buffering finishes, so a repeated play() for the
        // same id during preparation is also ignored.
        isPlaying = true;
        playingQuestionId = questionId;
        try {
            if (listener != null) {
                listener.onPlayNew(questionId);
            }
            mediaPlayer.setDataSource(this, Uri.parse(mp3Url));
            mediaPlayer.setOnPreparedListener(new Mp3PreparedListener(this));
            mediaPlayer.setOnCompletionListener(new Mp3CompletionListener(this));
            mediaPlayer.setOnErrorListener(new Mp3ErrorListener(this));
            mediaPlayer.prepareAsync();// 进行缓冲
        } catch (IOException e) {
            isPlaying = false;
            playingQuestionId = -1;
            e.printStackTrace();
        }
    }

    public void stopPlay() {
        isPlaying = false;
        playingQuestionId = -1;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        isPlaying = false;
        playingQuestionId = -1;
        stopPlay();
        if (listener != null) {
            listener.onPlayComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlay releases the player before the listener hears onPlayComplete.
        stopPlay();
        if (listener != null) {
            listener.onPlayComplete();
        }
    }
}
