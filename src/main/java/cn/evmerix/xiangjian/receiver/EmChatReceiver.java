/*
 * Turns an incoming broadcast into a system notification. onReceive reads the "alert" text from
 * the intent and hands it to sendNotification. That method builds a notification titled with the
 * app's label, with the default notification sound, which opens the app's launch activity when
 * tapped. The NotificationManager is looked up on first use and cached in an instance field. Every
 * notification is posted under the same id, so a newer one replaces the one still showing.
 */
package cn.evmerix.xiangjian.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;

public class EmChatReceiver extends BroadcastReceiver {
    protected static int notifyID = 341;
    protected static int foregroundNotifyID = 365;
    protected NotificationManager notificationManager = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("info:EmChatReceiver onreceive");
        // The value is null when the broadcast carries no "alert" extra, and it is passed on
        // unchanged as ticker and content text.
        String alert = intent.getStringExtra("alert");
        Logger.i("alert:" + alert);
        sendNotification(context,alert,true);
    }

    /**
     * 发送通知
     * @param message
     */
    public void sendNotification(Context context,String message, boolean isForeground){
        if(notificationManager == null){
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        try {
            Intent msgIntent = null;
            // The app label comes from the package manager, so the title follows the app's own
            // label rather than a fixed string.
            String appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
            String pkgName = context.getApplicationInfo().packageName;

            Uri notifiSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder =  new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setSound(notifiSound)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // Creating a pending intent and wrapping our intent
            msgIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            // Request code notifyID with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
            // refreshes it on every call.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifyID, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentTitle(appName);
            builder.setTicker(message);
            builder.setContentText(message);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            // Any exception while building or posting is caught below and only printed, so the
            // receiver never crashes on a bad notification.
            notificationManager.notify(notifyID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
