/*
 * Shows a short toast with the given text; call it from a thread with a Looper, normally the main
 * thread.
 */
package cn.evmerix.xiangjian.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /**
     * 短时间显示提示
     */
    public static void ShowToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
