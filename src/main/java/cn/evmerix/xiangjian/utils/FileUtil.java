/*
 * Returns the audio_record folder inside the app's cache directory, creating it and any missing
 * parents on first use.
 */
package cn.evmerix.xiangjian.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * 录音文件目录，不存在时创建
     */
    public static File getAudioRecordFileDir(Context context) {
        File dir = new File(context.getCacheDir(), "audio_record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
