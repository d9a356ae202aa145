/*
 * Handles push broadcasts from the JPush SDK, branching on the intent action. A notification that
 * arrives with an order_sn in its extra JSON becomes a JpushOrderChangeEvent on the default
 * EventBus. A tapped notification opens a screen chosen by the same JSON: a question answer or
 * question detail screen for the XIANGWEN and XIANGKAN types, an order detail screen for an
 * order_sn, and the app's launch screen otherwise. The other actions are only logged, with
 * formatExtras flattening the extras into readable log text.
 */
package cn.evmerix.xiangjian.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.evmerix.xiangjian.event.JpushOrderChangeEvent;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;
import cn.jpush.android.api.JPushInterface;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收极光推送
 */
public class MyJpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every broadcast is logged with all of its extras before any branch runs.
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");

            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // The extra is a JSON string; a missing or malformed value makes the JSONObject
            // constructor throw, and the catch below swallows it so no event is posted.
            String receiveExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);//获取极光推送的信息JSONObject信息
            try {
                JSONObject json = new JSONObject(receiveExtra);//把Json字符串封装成JSONObject对象
                if (json.has("order_sn")) {
                    String order_sn = json.getString("order_sn");
                    // An order_sn that is present but empty posts nothing.
                    if (!TextUtils.isEmpty(order_sn)) {
                        EventBus.getDefault().post(new JpushOrderChangeEvent(order_sn));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            String receiveExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);//获取极光推送的信息JSONObject信息
            // Records whether a question screen was started, so the fallback below does not also
            // launch the app on top of it.
            boolean questionOpened = false;
            try {
                JSONObject json = new JSONObject(receiveExtra);//把Json字符串封装成JSONObject对象

                if (json.has("type")) {
                    String type = json.getString("type");
                    if (type.equals("XIANGWEN")) {
                        String id = json.getString("id");

                        Intent openAppIntent = CommonUtil.getOpenAppIntent(context, "cn.evmerix.xiangjian");
                        // startActivities builds the back stack in array order, so the question
                        // screen sits on top of the app's launch screen and Back returns there.
                        context.startActivities(new Intent[]{openAppIntent, QuestionAnswerActivity.getOpenIntent(context, id)});
                        questionOpened = true;
                    }else if(type.equals("XIANGKAN")){
                        String id = json.getString("id");

                        Intent openAppIntent = CommonUtil.getOpenAppIntent(context, "cn.evmerix.xiangjian");
                        // Integer.parseInt throws on a non-numeric id; the catch below then leaves
                        // questionOpened false, and the app's launch screen is opened instead.
                        context.startActivities(new Intent[]{openAppIntent, QuestionDetailActivity.getOpenIntent(context, Integer.parseInt(id))});
                        questionOpened = true;
                    }
                }

                if (json.has("order_sn")) {
                    String order_sn = json.getString("order_sn");
                    if (!TextUtils.isEmpty(order_sn)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("order_sn", order_sn);
                        Intent openAppIntent = CommonUtil.getOpenAppIntent(context, "cn.evmerix.xiangjian");
                        Intent newIntent = OrderDetailActivity.getOpenIntent(context, order_sn);
                        // CLEAR_TOP finishes any activities above an existing order-detail
                        // instance in the target task before it is shown.
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivities(new Intent[]{openAppIntent, newIntent});
                        // Returning here skips the fallback, so an order notification does not
                        // also open the bare launch screen.
                        return;
                    }
                }
            } catch (Exception e) {
                // 解析失败时直接打开app
            }

            // Reached whenever no order screen was started, including after a parse failure. The
            // app is opened here only when no question screen was opened.
            if (!questionOpened) {
                openMainApp(context);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 拼接所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        // Builds one newline-prefixed "key:..., value:..." entry per bundle key; the notification
        // id and connection flag are read with typed getters because they are stored as int and
        // boolean, and getString would return null for them.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is logged and adds no entry.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    Iterator<String> it = json.keys();

                    // The JSON extra expands into one entry per JSON key, each still labelled with
                    // the bundle key; for example, the extra {"order_sn":"A1"} adds one entry
                    // ending in value: [order_sn - A1].
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra adds no entries, and the loop goes on with the remaining
                    // bundle keys.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * 打开app
     */
    private void openMainApp(Context context) {
        // Starts only the launch intent from CommonUtil, with no other screen stacked on top.
        Intent openAppIntent = CommonUtil.getOpenAppIntent(context, "cn.evmerix.xiangjian");
        context.startActivity(openAppIntent);
    }

}
