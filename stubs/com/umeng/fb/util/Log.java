// Stand-in for the Umeng feedback SDK (com.umeng.fb): its log switch and log helper.
package com.umeng.fb.util;

public class Log {
    public static boolean LOG = false;

    public static void d(String tag, String msg) {
        if (LOG) {
            android.util.Log.d(tag, msg);
        }
    }
}
