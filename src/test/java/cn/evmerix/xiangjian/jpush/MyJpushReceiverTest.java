/*
 * Sends the notification-opened broadcast with a JSON payload in its extras and drains the main
 * looper so the receiver runs. It then reads Robolectric's record of started activities to see
 * where a tap on each kind of push lands.
 */
package cn.evmerix.xiangjian.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;
import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyJpushReceiverTest {

    @Test
    public void openingAnOrderPushOpensThatOrdersDetail() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"order_sn\":\"2026121700001\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // the app's start screen with the order's detail on top of it
        Intent detail = null;
        // Started activities come out of the shadow one at a time, in order. The loop drains them
        // all and keeps the one that is the order detail, because the start screen is started too.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(OrderDetailActivity.class.getName())) {
                detail = next;
            }
        }
        assertNotNull(detail);
        // The payload's order_sn field must reach the detail screen as the orderSn extra, with the
        // same value.
        assertEquals("2026121700001", detail.getStringExtra("orderSn"));
    }

    @Test
    public void openingAQuestionPushOpensTheAppOnceWithTheQuestion() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"XIANGWEN\",\"id\":\"7\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        // the app's start screen and the question on top of it, and no second start of the app
        List<String> started = new ArrayList<String>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        // The list of started class names is the failure message, so a wrong count shows which
        // screens were actually started.
        assertEquals(started.toString(), 2, started.size());
        assertTrue(started.toString(), started.contains(QuestionAnswerActivity.class.getName()));
    }
}
