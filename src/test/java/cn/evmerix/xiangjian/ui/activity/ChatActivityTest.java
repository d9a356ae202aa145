/*
 * Runs a two-user chat end to end against the stub server and the chat client: a paid order
 * between a student and a teacher, the student's message, the teacher's notification and reply,
 * then the student reading that reply. The test switches users by rewriting the stored token and
 * user and logging the chat client in again. settle(n) sleeps and drains the main looper so that
 * server answers and chat callbacks arrive.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChatRefreshListener;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aTextFromAnOrderReachesTheTeacherAndTheAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A (student) has a paid order with B (teacher 老周, user 2): the order's contact opens the chat
        UserBean b = login("13800000002");
        // Logging B in first and A second leaves A as the stored user for the order calls and the
        // first chat screen.
        UserBean a = login("13800000001");
        // A orders from user 2 (B) and pays from the balance. The pay request needs the order
        // number taken from the order reply.
        OrderDetailBean order = OrderApi.create().postOrder(a.token, a.user_id, 2, "", "", 1).execute().body();
        OrderApi.create().getPayReq(a.token, a.user_id, order.detail.order_sn, "balance").execute();
        chatLogin(a);

        ChatActivity chatA = chat(String.valueOf(b.user_id), b.nickname, b.avatar);
        // pulling down a conversation with no message yet has nothing older to load
        new ChatRefreshListener(chatA).onRefresh();
        send(chatA, "老师好，想约周六下午");
        assertTrue(shows(chatA.findViewById(R.id.list_view), "老师好，想约周六下午"));

        // B signs in with the app in the background: a notification that opens the messages
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        use(b);
        chatLogin(b);
        // Thirty rounds of 100 ms give the chat client about three seconds to receive A's message
        // and post the notification.
        settle(30);
        List<Notification> notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        // The notification can carry a stack of intents. The last one is the screen shown on top,
        // which must be the message list.
        Intent[] opened = shadowOf(notifications.get(0).contentIntent).getSavedIntents();
        assertEquals(MessageActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());

        MessageActivity messages = AccountRun.open(MessageActivity.class, null);
        settle(5);
        ListView list = (ListView) messages.findViewById(R.id.list_view);
        assertTrue(shows(list, a.nickname));
        assertTrue(shows(list, "老师好，想约周六下午"));
        // Clicking the first bound row, which is A's conversation, records an intent for the chat
        // with A; that intent opens B's chat screen.
        list.getAdapter().getView(0, null, list).performClick();
        Intent toA = shadowOf(messages).getNextStartedActivity();
        ChatActivity chatB = AccountRun.open(ChatActivity.class, toA);
        settle(5);
        assertTrue(shows(chatB.findViewById(R.id.list_view), "老师好，想约周六下午"));
        send(chatB, "可以，周六三点见");

        use(a);
        chatLogin(a);
        settle(30);
        // Opening the chat again as A must show B's reply among its rows.
        ChatActivity again = chat(String.valueOf(b.user_id), b.nickname, b.avatar);
        assertTrue(shows(again.findViewById(R.id.list_view), "可以，周六三点见"));
    }

    private static void use(UserBean user) {
        AccountHelper.saveToken(user.token);
        AccountHelper.saveUser(user);
    }

    /**
     * Waits up to ten seconds for the chat login. onError leaves the latch as it is, so a failed
     * login fails the assert instead of hanging the test.
     */
    private static void chatLogin(UserBean user) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        EMClient.getInstance().login(String.valueOf(user.user_id), user.easemob_pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static ChatActivity chat(String toUserId, String nickname, String avatar) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("id", toUserId).putExtra("toNickName", nickname).putExtra("toAvatar", avatar);
        ChatActivity activity = AccountRun.open(ChatActivity.class, intent);
        settle(5);
        return activity;
    }

    /**
     * Types the text and taps send, then runs ten rounds of sleeping and looper work.
     */
    private static void send(ChatActivity activity, String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.ac_chat_input_et)).setText(text);
        activity.findViewById(R.id.ac_chat_send_btn).performClick();
        settle(10);
    }

    /**
     * Unlike AccountRun.settle, this only sleeps and runs main-thread work that is already due. It
     * neither advances the clock nor runs started services.
     */
    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Unlike AccountRun.shows, this skips the isShown check. It looks into a ListView through its
     * adapter, binding a fresh row view for each position.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            // rows are laid out only on a measured list: bind each one
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, list), text)) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
