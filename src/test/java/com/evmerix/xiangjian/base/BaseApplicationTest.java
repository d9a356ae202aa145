/*
 * Checks three behaviours the application wires up. Push notices built as UMessage objects, each
 * with an order number and a type, go to the push library's message handler. Each type must open
 * its own order screen with the order detail in the yyinfo extra, even when two notices arrive
 * together. A lowered versionName followed by a screen-on broadcast must start the force-update
 * screen. Two Back presses on home must first show a toast and then start the launcher's home.
 */
package com.evmerix.xiangjian.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.activity.ForceUpdateActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.JJRSheduleStuActivity;
import com.evmerix.xiangjian.activity.OrderSheduleActivity;
import com.evmerix.xiangjian.activity.OrderSheduleStuActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A pushed order notice opens the order screen of its type; an old version opens ForceUpdateActivity; a second Back leaves. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void pushRoutesToOrderScreensVersionFlagForcesUpdateSecondBackExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.figo_sp = OldTree.prefs(); // static: set by the first application of this JVM only
        OldTree.login("13800000003");
        String sn = OldTree.order(1);
        // as on a device, the app's own task is running (its top screen is the home)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeNaviActivity.class);
        // setTasks replaces the shadow's task list with this single entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Each pair holds a push type and the class name of the screen that type must open.
        String[][] routes = {{"ACCEPT_ORDER_STUDENT", OrderSheduleActivity.class.getName()},
                {"PAY_TEACHER", OrderSheduleStuActivity.class.getName()}, {"PAY_BROKER", JJRSheduleStuActivity.class.getName()}};
        for (String[] route : routes) {
            UMessage msg = new UMessage();
            msg.extra.put("order_sn", sn);
            msg.extra.put("type", route[0]);
            PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, msg);
            // Settled inside the loop, so each notice's started screen is taken before the next
            // notice is sent.
            OldTree.settle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(route[1], opened.getComponent().getClassName());
            // The opened screen must receive the order detail as a serializable extra whose order
            // number matches the pushed one.
            assertEquals(sn, ((com.evmerix.xiangjian.bean.OrderDetail) opened.getSerializableExtra("yyinfo")).getOrder().getOrder_sn());
        }
        // two notices that come before either order is read each open the screen of their own type
        for (int i = 0; i < 2; i++) {
            UMessage msg = new UMessage();
            msg.extra.put("order_sn", sn);
            msg.extra.put("type", routes[i][0]);
            PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, msg);
        }
        // Settled once after both notices, so both are handled before either start is read.
        OldTree.settle();
        Set<String> opened = new HashSet<String>();
        opened.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        opened.add(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Compared as sets, because the two screens may start in either order.
        assertEquals(new HashSet<String>(Arrays.asList(routes[0][1], routes[1][1])), opened);

        // Lowers the installed versionName, which the update check reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        // Clears the starts left from opening home, so the next one read is the update screen's.
        shadowOf(app).clearNextStartedActivities();
        // The screen-on broadcast triggers the version check.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        OldTree.settle();
        assertEquals(ForceUpdateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back only shows the warning toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second Back starts an intent in the launcher's home category, leaving the app.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(home).getNextStartedActivity().getCategories().iterator().next());
    }
}
