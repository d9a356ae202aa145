/*
 * Turns incoming Hyphenate chat messages into status-bar notifications, vibration and a
 * notification ringtone. init must run first, because it sets the context, the system services and
 * the locale text that every other path uses. onNewMsg and onNewMesg drop silent messages and then
 * branch on whether the app is in the foreground. In the background they accumulate a message
 * count and a set of distinct senders into one summary notification. In the foreground they only
 * flash a transient notification, plus sound unless a chat screen is on top. reset clears the
 * counters and the background notification, and an optional provider can override the text, title
 * and icon.
 */
package cn.evmerix.xiangjian.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.activity.MessageActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class EaseNotifier {

    /** Android中通知状态栏的标识符 ID */
    protected static int notifyID = 0x155;

    /** 前台通知的 ID */
    protected static int foregroundNotifyID = 0x16d;

    /**
     * Indices 0–5 match message types in the type switch of sendNotification, and index 6 is the
     * summary template with %1 for senders and %2 for messages. The Chinese and English arrays
     * must keep the same order and length.
     */
    protected final static String [] msg_eng = {"sent a message", "sent a picture", "sent a voice",
            "sent location message", "sent a video", "sent a file", "%1 contacts sent %2 messages"};
    protected final static String [] msg_ch = {"发来一条消息", "发来一张图片", "发来一段语音",
            "发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息"};

    protected String packageName;
    protected String[] msgs;
    protected Context appContext;
    /** 系统通知管理器 */

    protected NotificationManager notificationManager = null;
    /** 正在播放提示铃声的play */
    public Ringtone ringtone = null;

    /**
     * Distinct sender ids since the last reset, kept in a set so that repeated messages from one
     * sender count once. notificationNum counts every message.
     */
    protected HashSet<String> fromUsers = new HashSet<String>();
    protected int notificationNum = 0;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    /**
     * Both flags default to true, and nothing in this class changes them.
     */
    boolean vibrateEnabled = true;
    boolean soundEnabled = true;
    /**
     * Time of the last vibration or ringtone attempt, used by the one-second throttle in
     * viberateAndPlayTone.
     */
    protected long lastNotifiyTime;
    protected EaseNotificationInfoProvider notificationInfoProvider;

    public EaseNotifier() {

    }


    /**
     * Returns this so it can be chained. Until it runs, appContext, msgs and the system services
     * are null, and the notification paths dereference them.
     */
    public EaseNotifier init(Context context){

        appContext = context;

        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = appContext.getApplicationInfo().packageName;

        // Only the language code "zh" selects Chinese; every other locale gets English.
        if(Locale.getDefault().getLanguage().equals("zh")){
            msgs =  msg_ch;
        }else{
            msgs =  msg_eng;
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);

        return this;

    }


    /**
     * 重置计数并取消通知
     */
    public void reset(){

        // Counters are cleared first, so the next background message starts a fresh summary of 1
        // message from 1 sender.
        resetNotificationCount();
        cancelNotification();
    }

    /**
     * 重置计数
     */
    void resetNotificationCount() {
        notificationNum = 0;
        fromUsers.clear();
    }

    /**
     * 取消通知栏中该应用的图标
     */
    void cancelNotification() {
        // Only the background notification id needs cancelling, because the foreground one is
        // cancelled right after it is posted.
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }


    /**
     * 收到新消息后通知栏提示，并震动和响铃
     */
    public synchronized void onNewMsg(EMMessage message) {
        // Silent messages produce neither a notification nor sound.
        if(EMClient.getInstance().chatManager().isSlientMessage(message)) {
            return;
        }

        // In the background, the three-argument overload is reached with numIncrease true, so this
        // message is counted. In the foreground nothing is counted.
        if(!EasyUtils.isAppRunningForeground(appContext)) {
            EMLog.d("notify", "app is running in backgroud");
            sendNotification(message, false);
            viberateAndPlayTone(message);
        } else {
            String topActivityName = EasyUtils.getTopActivityName(appContext);
            Logger.i("topActivityName:" + topActivityName);
            // These are exact fully qualified class names; moving or renaming those activities
            // would make sound play on the chat screens.
            if (!topActivityName.equals("cn.evmerix.xiangjian.ui.activity.MessageActivity")
                    && !topActivityName.equals("cn.evmerix.xiangjian.ui.activity.ChatActivity")) {
                viberateAndPlayTone(message);
            }
            sendNotification(message, true);
        }
    }

    /**
     * Precondition: the list must be non-empty, since get(size - 1) throws otherwise. The last
     * message alone decides silence and sound.
     */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        if(EMClient.getInstance().chatManager().isSlientMessage(messages.get(messages.size() - 1))) {
            return;
        }

        if(!EasyUtils.isAppRunningForeground(appContext)) {
            EMLog.d("notify", "app is running in backgroud");
            sendNotification(messages, false);
            viberateAndPlayTone(messages.get(messages.size() - 1));
        } else {
            String topActivityName = EasyUtils.getTopActivityName(appContext);
            Logger.i("topActivityName:" + topActivityName);
            if (!topActivityName.equals("cn.evmerix.xiangjian.ui.activity.MessageActivity")
                    && !topActivityName.equals("cn.evmerix.xiangjian.ui.activity.ChatActivity")) {
                viberateAndPlayTone(messages.get(messages.size() - 1));
            }
            sendNotification(messages, true);
        }
    }

    /**
     * In the background, every message is counted here. The three-argument call then gets
     * numIncrease false so the last message is not counted twice. Example: 3 messages from 2 new
     * senders add 3 to notificationNum and 2 to fromUsers.
     */
    protected void sendNotification(List<EMMessage> messages, boolean isForeground){
        for(EMMessage message : messages){
            if(!isForeground){
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
        }
        sendNotification(messages.get(messages.size()-1), isForeground, false);
    }


    /**
     * 发送通知栏提示
     */
    protected void sendNotification(EMMessage message, boolean isForeground) {
        sendNotification(message, isForeground, true);
    }



    /**
     * 发送通知栏提示
     */
    protected void sendNotification(EMMessage message, boolean isForeground,boolean numIncrease) {

        String nickName = ChatHelper.getNickName(message);

        try {
            String ticker = nickName + " ";
            // The ticker is the sender's name plus the type template. For types not listed, the
            // ticker is only the name and a space.
            switch (message.getType()) {
                case TXT:
                    ticker += msgs[0];
                    break;
                case IMAGE:
                    ticker += msgs[1];
                    break;
                case VOICE:
                    ticker += msgs[2];
                    break;
                case LOCATION:
                    ticker += msgs[3];
                    break;
                case VIDEO:
                    ticker += msgs[4];
                    break;
                case FILE:
                    ticker += msgs[5];
                    break;
                default:
                    break;
            }
            String mTitle = (String) appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo());
            String mMsg = null;
            // A non-null provider result replaces the built-in ticker or title; a null result
            // keeps it.
            if (notificationInfoProvider != null) {
                mMsg = notificationInfoProvider.getDisplayedText(message);
                String customTitle = notificationInfoProvider.getTitle(message);
                if(mMsg != null){
                    ticker = mMsg;
                }
                if(customTitle != null){
                    mTitle = customTitle;
                }

            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
                    .setSmallIcon(R.drawable.ic_notification)// 设置状态栏里面的图标（小图标） 参数是：下拉状态栏时显示的消息标题旁边的小图标
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // 点击Notification后，Notification从状态栏移除

            Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);

            // 两层activity堆栈：先打开App，再打开消息页
            Intent[] intents = {CommonUtil.getOpenAppIntent(appContext, "cn.evmerix.xiangjian"),
                    new Intent(appContext, MessageActivity.class)};
            // 点击通知时启动上面的activity堆栈，已存在的PendingIntent会被更新
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivities(appContext, notifyID, intents,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            // The pending intent opens the app and then MessageActivity. It is requested with
            // notifyID and FLAG_UPDATE_CURRENT, so later notifications reuse and update the same
            // pending intent.
            mBuilder.setContentIntent(resultPendingIntent);
            if(numIncrease && !isForeground){
                notificationNum++;
                fromUsers.add(message.getFrom());
            }
            int fromUsersNum = fromUsers.size();
            // Example: 2 senders and 5 messages give "2 contacts sent 5 messages" with the English
            // text. In the foreground nothing is counted, so the numbers stay at whatever the
            // background path last left.
            String summaryBody = msgs[6].replaceFirst("%1", Integer.toString(fromUsersNum)).replaceFirst("%2", Integer.toString(notificationNum));
            if(notificationInfoProvider != null){
                //latest text, will show as notification content
                String customSummaryBody = notificationInfoProvider.getLatestText(message, fromUsersNum, notificationNum);
                if(customSummaryBody != null){
                    summaryBody = customSummaryBody;
                }

                //small icon for notification
                int smallIcon = notificationInfoProvider.getSmallIcon(message);
                // Zero means keep the default ic_notification icon.
                if(smallIcon != 0){
                    mBuilder.setSmallIcon(smallIcon);
                }
            }
            mBuilder.setContentTitle(mTitle);
            // 设置状态栏的通知栏标题
            mBuilder.setTicker(ticker);// 通知首次出现在通知栏，带上升动画效果的
            mBuilder.setContentText(summaryBody);// 设置通知栏显示内容
            Notification notification = mBuilder.build();

            // A foreground notification is posted and cancelled at once, so only the ticker
            // flashes. In the background every post reuses notifyID, so one entry is updated in
            // place.
            if(isForeground){
                notificationManager.notify(foregroundNotifyID, notification);
                notificationManager.cancel(foregroundNotifyID);
            }else{
                notificationManager.notify(notifyID, notification);
            }

        } catch (Exception e) {
            // Exceptions are caught so that a failure while building the notification does not
            // break message receiving.
            e.printStackTrace();
        }

    }



    /**
     * 手机震动和声音提示
     */
    public void viberateAndPlayTone(EMMessage message) {
        // A null message skips the silence check and goes on to the throttle.
        if (message != null && EMClient.getInstance().chatManager().isSlientMessage(message)) {
            return;
        }

        long timeInterval = System.currentTimeMillis() - lastNotifiyTime;
        // Example: two messages 400 ms apart give vibration and sound only for the first.
        if (timeInterval < 1000) {
            // received new messages within 1 second, skip play ringtone
            return;
        }

        try {
            // The timestamp is updated before the silent-mode check, so the throttle window starts
            // even when nothing is played.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                EMLog.e("notify", "in slient mode now");
                return;
            }

            if (vibrateEnabled) {
                // 震动
                long pattern[] = { 0, 180, 80, 120 };
                // The pattern means a 0 ms delay, 180 ms of vibration, an 80 ms pause, then 120 ms
                // of vibration; the repeat index -1 plays it once.
                vibrator.vibrate(pattern, -1);
            }

            if (soundEnabled) {

                // The ringtone is created on first use and cached in the public field. If none is
                // found, the method returns and a later call tries again.
                if(ringtone == null){
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                    if(ringtone == null){
                        EMLog.d("notify", "cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }
                }

                // A ringtone that is still playing is not restarted.
                if (!ringtone.isPlaying()) {
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // some samsung phones keep playing the ringtone without stop,
                    // so stop it after 3s if needed
                    if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                        Thread ctlThread = new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        };
                        ctlThread.run();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 设置用于自定义通知栏提示内容的provider
     */
    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider){
        // Passing null restores the built-in texts and icon, since every use of the provider
        // checks for null.
        notificationInfoProvider = provider;
    }

    /**
     * Returning null from getDisplayedText, getTitle or getLatestText, or 0 from getSmallIcon,
     * keeps the built-in value for that part of the notification.
     */
    public interface EaseNotificationInfoProvider {


        /**
         * 根据消息返回要显示的通知栏内容，比如发来的图片消息，可以指定为“1 sent a picture”
         */
        String getDisplayedText(EMMessage message);


        /**
         * 根据消息返回要显示的通知栏最新消息，当多条消息来的时候，会显示“2 contacts sent 10 messages”
         * 这样的通知栏信息，fromUsersNum是指联系人数量，messageNum指消息数量
         */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /**
         * 返回通知栏图标资源id
         */
        int getSmallIcon(EMMessage message);

        /**
         * 返回通知栏标题
         */
        String getTitle(EMMessage message);

        /**
         * 当点击通知栏的时候，返回要启动的intent（目前 EaseNotifier 不调用该回调）
         */
        Intent getLaunchIntent(EMMessage message);

    }

}
