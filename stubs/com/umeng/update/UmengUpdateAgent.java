// Stand-in for the Umeng update SDK (com.umeng.update). The Umeng update server can't be reached and no newer
// build is published anywhere, so every check answers "no update" (status 1) to the listener on the main thread;
// when only Wi-Fi is allowed and the device is not on Wi-Fi it answers status 2, as the SDK did. showUpdateDialog
// shows what an UpdateResponse holds.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final int STATUS_NO_UPDATE = 1;
    public static final int STATUS_NO_WIFI = 2;

    private static boolean updateOnlyWifi = false;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    /** With no update found, the auto popup (setUpdateAutoPopup) has nothing to show. */
    private static void check(final Context context) {
        final int status = (updateOnlyWifi && !onWifi(context)) ? STATUS_NO_WIFI : STATUS_NO_UPDATE;
        final UpdateResponse response = new UpdateResponse();
        response.hasUpdate = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        if (updateInfo == null || !updateInfo.hasUpdate) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + (updateInfo.version == null ? "" : updateInfo.version))
                .setMessage(updateInfo.updateLog == null ? "" : updateInfo.updateLog)
                .setPositiveButton("确定", null)
                .show();
    }

    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
