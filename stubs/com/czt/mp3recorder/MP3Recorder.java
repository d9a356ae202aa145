// Stand-in for the MP3 recorder library (com.czt.mp3recorder). No MP3 encoder (LAME) is at hand, so it records
// through Android's AudioRecord (44.1 kHz, mono, 16-bit PCM) into the File the caller names as a WAV file (a RIFF
// header, then the PCM bytes), whatever the file's extension. getVolume() gives the loudness of the last block.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Because the output is WAV rather than MP3, the first 44 bytes stay zero during recording, and
 * the RIFF and data sizes are filled in only when the recording thread ends. stop() waits up to
 * two seconds for that thread, so the file should be read only after stop() returns. If the
 * microphone cannot start, start() throws an IOException and leaves the file holding just the
 * zeroed header.
 */
public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int HEADER_SIZE = 44;

    private final File file;
    private volatile boolean recording;
    private volatile int volume;
    private Thread thread;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        final int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
        final RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(0);
        out.write(new byte[HEADER_SIZE]);
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            audioRecord.release();
            out.close();
            throw new IOException("录音设备不可用", e);
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] samples = new short[bufferSize / 2];
                byte[] bytes = new byte[samples.length * 2];
                long dataSize = 0;
                long startNanos = System.nanoTime();
                try {
                    while (recording) {
                        int read = audioRecord.read(samples, 0, samples.length);
                        if (read <= 0) {
                            if (read < 0) break;
                            continue;
                        }
                        long sum = 0;
                        for (int i = 0; i < read; i++) {
                            sum += samples[i] * samples[i];
                            bytes[i * 2] = (byte) (samples[i] & 0xff);
                            bytes[i * 2 + 1] = (byte) ((samples[i] >> 8) & 0xff);
                        }
                        volume = (int) Math.sqrt(sum / (double) read);
                        out.write(bytes, 0, read * 2);
                        dataSize += read * 2;
                        // A source that answers faster than real time (no microphone behind it) is held to
                        // real time, so the file's length matches the time recorded.
                        long aheadMillis = dataSize / 2 * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
                        if (aheadMillis > 0) {
                            Thread.sleep(aheadMillis);
                        }
                    }
                } catch (IOException e) {
                    android.util.Log.e("MP3Recorder", "recording failed", e);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    try {
                        audioRecord.stop();
                    } catch (IllegalStateException ignored) {
                    }
                    audioRecord.release();
                    try {
                        writeHeader(out, dataSize);
                        out.close();
                    } catch (IOException e) {
                        android.util.Log.e("MP3Recorder", "could not finish " + file, e);
                    }
                    recording = false;
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Stops and waits until the file is complete. */
    public void stop() {
        recording = false;
        Thread t = thread;
        if (t != null) {
            try {
                t.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        volume = 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public int getVolume() {
        return volume;
    }

    private static void writeHeader(RandomAccessFile out, long dataSize) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        writeIntLE(out, (int) (36 + dataSize));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeIntLE(out, 16);
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, SAMPLE_RATE);
        writeIntLE(out, byteRate);
        writeShortLE(out, 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) dataSize);
    }

    private static void writeIntLE(RandomAccessFile out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)});
    }

    private static void writeShortLE(RandomAccessFile out, int v) throws IOException {
        out.write(new byte[]{(byte) v, (byte) (v >> 8)});
    }
}
