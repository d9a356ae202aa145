/*
 * Builds a panel where the user answers either by recording an MP3, timed against a 60-second
 * limit, or by typing text, switching between the two through a radio group. Clicks on the action
 * button, the play text and the mode group go to listener objects that are each constructed with
 * this view. Recording, playback and re-recording share the mp3File, duration, status and
 * countDownTimer fields. Each show*State method sets status together with the visible views. A
 * recording normally moves through startRecording, stopRecording, then optionally startPlayback
 * and stopPlayback, and resetToReady discards it.
 */
package cn.evmerix.xiangjian.view.combinedView;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.utils.FileUtil;
import cn.evmerix.xiangjian.utils.MD5Util;
import cn.evmerix.xiangjian.utils.ToastHelper;
import cn.evmerix.xiangjian.view.RadioButtonCenter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.czt.mp3recorder.MP3Recorder;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import unnamed.AnswerQuestionCheckedListener;
import unnamed.AnswerQuestionClickListener;
import unnamed.AnswerQuestionStatusClickListener;
import unnamed.RecordCountDownTimer;
import unnamed.ShortRecordingConfirmListener;
import unnamed.PlaybackPreparedListener;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackCountDownTimer;
import unnamed.ReRecordConfirmListener;

/**
 * Voice-or-text answer panel. Audio goes through the states in AudioStatus, and
 * each show*State method keeps the status and the visible views in step.
 */
public class AnswerQuestionView extends LinearLayout {

    private RelativeLayout defaultLayout;// 布局
    private ImageButton actionButton;// 录音按钮
    private TextView readyText;// 准备的提示
    private LinearLayout statusLayout;// 录音时期布局
    private TextView statusText;// 状态提示 录音/播放
    private TextView durationText;// 语音时长
    private TextView playText;// 播放按钮
    private EditText inputEdit;// 输入框
    private RadioGroup modeGroup;// 模式选择按钮
    private RadioButtonCenter audioModeButton;// 语音模式
    private RadioButtonCenter textModeButton;// 文本模式
    private MP3Recorder recorder;// 录音器
    private MediaPlayer mediaPlayer;// 播放器
    /**
     * Set from the file's metadata in stopRecording, or directly through
     * setmMp3DurationTimeSecond; showPlaybackTime and the playback timer both read it.
     */
    private int duration;// 语音时长，以秒为单位
    private AudioStatus status = AudioStatus.READY;// 语音状态
    private CountDownTimer countDownTimer;// 倒计时器，用于显示语音时长，录音或播放时使用
    private File mp3File;// mp3语音文件

    public AnswerQuestionView(Context context) {
        super(context);
        initView(context);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnswerQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public boolean isRecording() {
        return status == AudioStatus.RECORDING;
    }

    public File getMp3File() {
        return mp3File;
    }

    public AudioStatus getStatus() {
        return status;
    }

    public RadioButtonCenter getAudioModeButton() {
        return audioModeButton;
    }

    public RadioButtonCenter getTextModeButton() {
        return textModeButton;
    }

    public int getDuration() {
        return duration;
    }

    public void setmMp3DurationTimeSecond(int seconds) {
        this.duration = seconds;
    }

    /**
     * Inflates the layout and binds every view before attaching listeners, because the listeners
     * and resetToReady use those fields. Calling resetToReady last puts the panel into READY with
     * only the ready hint visible.
     */
    public void initView(Context context) {
        View.inflate(context, R.layout.view_answer_question, this);

        defaultLayout = (RelativeLayout) findViewById(R.id.layout_default);
        readyText = (TextView) findViewById(R.id.text_ready);
        statusLayout = (LinearLayout) findViewById(R.id.layout_status);
        statusText = (TextView)

                findViewById(R.id.text_status);
        durationText = (TextView) findViewById(R.id.text_duration);
        playText = (TextView) findViewById(R.id.text_play);
        actionButton = (ImageButton) findViewById(R.id.button_action);
        inputEdit = (EditText) findViewById(R.id.edit_input);
        modeGroup = (RadioGroup) findViewById(R.id.group_mode);
        audioModeButton = (RadioButtonCenter) findViewById(R.id.button_audio);
        textModeButton = (RadioButtonCenter) findViewById(R.id.button_text);

        modeGroup.setOnCheckedChangeListener(new AnswerQuestionCheckedListener(this));
        playText.setOnClickListener(new AnswerQuestionClickListener(this));
        actionButton.setOnClickListener(new AnswerQuestionStatusClickListener(this));

        resetToReady();
    }


    // -------------------------------录音
    public void startRecording() {
        try {
            // Deletes the previous recording first, so a new recording does not leave the old file
            // behind.
            if (mp3File != null && mp3File.exists()) {
                mp3File.delete();
            }
            // The file name is an MD5 of "record", the current time in milliseconds and the
            // device's ANDROID_ID. createTempFile adds its own characters to that name and places
            // the .mp3 file in the app's audio record directory.
            mp3File = File.createTempFile(MD5Util.md5("record" + System.currentTimeMillis() + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID)), ".mp3", FileUtil.getAudioRecordFileDir(getContext()));
            recorder = new MP3Recorder(mp3File);
            // Zeroes the duration and shows 0s/60s before the recorder starts, so the previous
            // recording's length is never displayed during a new take.
            duration = 0;
            showRecordingTime(0);
            recorder.start();
            showRecordingState();
            // The record timer is created with 60000 ms and 1000 ms, which matches the fixed 60 s
            // limit printed by showRecordingTime.
            countDownTimer = new RecordCountDownTimer(this, 60000L, 1000L).start();

            status = AudioStatus.RECORDING;
        } catch (IOException e) {
            ToastHelper.ShowToast("无法创建音频文件", getContext());
            e.printStackTrace();
        }
    }

    public void showRecordingTime(int second) {
        // For example, second 7 shows "7s/60s"; the limit is fixed text, not computed.
        durationText.setText(String.format("%ds/60s", second));
    }

    public void showPlaybackTime(int second) {
        // Shows elapsed time over total, for example second 3 of a 42 s recording gives "3s/42s".
        durationText.setText(String.format("%ds/%ds", second, duration));
    }

    public void stopRecording() {
        // Status becomes FINISH before the timer and recorder are stopped, so isRecording already
        // returns false during the stop.
        status = AudioStatus.FINISH;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopVoidRecord();

        if (mp3File != null && mp3File.exists()) {
            // Rounds the metadata length in milliseconds up to whole seconds. For example, 9001 ms
            // gives 10 s and passes the check below, while 9000 ms gives 9 s. A failed read
            // returns 0 and counts as too short. If the file is missing, duration keeps its
            // earlier value.
            duration = (int) Math.ceil((double) getMp3Duration(mp3File.getPath()) / 1000);
        }
        // Recordings under 10 s open a dialog whose confirm listener is constructed with this
        // view; the finish state is shown only for 10 s or more.
        if (duration < 10) {
            //提示录音时间短
            new MaterialDialog.Builder(getContext())
                    .title("录音时间太短，少于 10s，请重新录制")
                    .positiveText("确定")
                    .onPositive(new ShortRecordingConfirmListener(this))
                    .show();
        } else {
            showFinishState();
        }
    }

    public void stopVoidRecord() {
        // Stops only a recorder that is running, so calling this twice, or before any recording,
        // does nothing.
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    // -------------------------------播放
    public void startPlayback() {
        // Refuses to play when there is no file, or the file was deleted or is empty; status stays
        // unchanged in that case.
        if (mp3File == null || !mp3File.exists() || mp3File.length() <= 0) {
            ToastHelper.ShowToast("找不到音频文件，无法播放", getContext());
            return;
        }
        try {
            // Releases any earlier player before creating a new one, so each playback starts from
            // a fresh MediaPlayer.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mp3File.getPath());
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
            showPlayingState();
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            // prepareAsync returns at once and reports back through the prepared listener. The
            // playing state and the timer are already set up before that callback arrives, so the
            // on-screen count can start before the audio does.
            mediaPlayer.prepareAsync();
            // The timer length is duration converted to milliseconds, for example 42 s gives 42000
            // ms; a duration of 0 gives a 0 ms timer.
            countDownTimer = new PlaybackCountDownTimer(this, duration * 1000, 1000L).start();

            status = AudioStatus.PLAYING;
        } catch (IOException e) {
            ToastHelper.ShowToast("无法播放", getContext());
            e.printStackTrace();
        }
    }

    public void stopPlayback() {
        // Stops the player only if it is playing, then cancels the timer and returns to the finish
        // view. The player is not released here; startPlayback releases it before creating a new
        // one.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        status = AudioStatus.FINISH;
        showFinishState();
    }

    public void showReRecordDialog() {
        // Only the positive button has a listener, and that listener is constructed with this
        // view.
        new MaterialDialog.Builder(getContext())
                .content("已经录的语音将不再保存，确认重录？")
                .title("提示")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new ReRecordConfirmListener(this))
                .show();
    }

    /**
     * Text mode: the edit box replaces the recording layout; showDefaultLayout does the reverse.
     */
    public void showInputEdit() {
        inputEdit.setVisibility(VISIBLE);
        defaultLayout.setVisibility(GONE);
    }

    public void showDefaultLayout() {
        defaultLayout.setVisibility(VISIBLE);
        inputEdit.setVisibility(GONE);
    }


    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public void resetToReady() {
        // Deletes the file and zeroes duration only if the file still exists. mp3File keeps
        // pointing at the deleted path, so startPlayback's exists check rejects it.
        if (mp3File != null && mp3File.exists()) {
            mp3File.delete();
            duration = 0;
        }
        status = AudioStatus.READY;
        statusLayout.setVisibility(GONE);
        playText.setVisibility(GONE);
        readyText.setVisibility(VISIBLE);
        actionButton.setImageResource(R.drawable.icon_audio);
    }

    /**
     * Each show*State method sets status itself, so a view change through these methods keeps
     * status in step.
     */
    private void showRecordingState() {
        status = AudioStatus.RECORDING;
        statusLayout.setVisibility(VISIBLE);
        readyText.setVisibility(GONE);
        statusText.setText("录音中");
        playText.setVisibility(GONE);
        actionButton.setImageResource(R.drawable.icon_audio_stop);
    }

    /**
     * Shows the play text, puts the delete icon on the action button and displays 0s over the
     * total duration.
     */
    private void showFinishState() {
        status = AudioStatus.FINISH;
        statusLayout.setVisibility(VISIBLE);
        readyText.setVisibility(GONE);
        statusText.setText("录音完成");
        playText.setVisibility(VISIBLE);
        actionButton.setImageResource(R.drawable.icon_audio_delete);

        showPlaybackTime(0);
    }

    /**
     * Uses the same stop icon as the recording state, so status is what tells the two states
     * apart.
     */
    private void showPlayingState() {
        status = AudioStatus.PLAYING;
        statusLayout.setVisibility(VISIBLE);
        readyText.setVisibility(GONE);
        statusText.setText("播放中");
        playText.setVisibility(VISIBLE);
        actionButton.setImageResource(R.drawable.icon_audio_stop);
    }

    /**
     * Stops recording and playback if either is active; the player is released only when it was
     * playing at that moment.
     */
    public void destory() {
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Reads the duration metadata as milliseconds. Any failure yields 0, including a missing key
     * whose null value makes Long.parseLong throw. The retriever is released in finally in every
     * case.
     */
    public long getMp3Duration(String filePath) {
        long duration = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            String time = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Logger.v("getMp3Duration time:" + time);
            duration = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
            duration = 0;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    /**
     * 语音录制/播放状态
     */
    public enum AudioStatus {
        /**
         * State after construction and after resetToReady.
         */
        READY,
        RECORDING,
        FINISH,
        PLAYING
    }
}
