/*
 * Tests that the home's teacher list follows the chosen city and topics. The home is built through
 * an ActivityController and kept, so the test can pause and resume it after each chooser screen
 * finishes and then read its texts again. Robolectric records started activities without launching
 * them, so the test opens each chooser itself from the intent that the home started. Choosing
 * topics is also checked on the server side, where the logged-in user's tags change in the
 * TestServer store.
 */
package com.evmerix.xiangjian.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.activity.FirstCityActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.SelectTopicTypeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The home's teacher list filters by the city (FirstCityActivity) and topics (SelectTopicTypeActivity) chosen. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragementTest {

    @Test
    public void teacherListFiltersByCityAndTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OldTree.login("13800000001"); // 林晓, topics 职场 and 产品: 陈佳怡 in 上海
        // Makes the ActivityManager shadow report a single running task whose top activity is
        // HomeNaviActivity, so app code that asks for the top task sees the home.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, HomeNaviActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup() takes the activity through create, start and resume. The controller is kept so
        // that pause().resume() can be driven later.
        ActivityController<HomeNaviActivity> home = Robolectric.buildActivity(HomeNaviActivity.class).setup();
        home.get().findViewById(R.id.tab_rb_a).performClick();
        OldTree.settle();
        String shown = OldTree.texts(home.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("从运营转产品"));
        assertFalse(shown, shown.contains("正在加载…")); // no loading row above the teachers

        // Starts FirstCityActivity; the test opens it with the recorded intent.
        home.get().findViewById(R.id.switch_city_iv).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        FirstCityActivity cities = AccountRun.open(FirstCityActivity.class, intent);
        ((ListView) cities.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.front).performClick(); // 北京
        // Picking a city must finish the chooser.
        assertTrue(cities.isFinishing());
        // Once the home comes back, its list must show 北京 and must no longer include the product
        // teacher.
        home.pause().resume();
        OldTree.settle();
        shown = OldTree.texts(home.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("北京"));
        assertFalse(shown, shown.contains("从运营转产品"));

        home.get().findViewById(R.id.btn_sort_tv).performClick();
        SelectTopicTypeActivity topics = AccountRun.open(SelectTopicTypeActivity.class, shadowOf(app).getNextStartedActivity());
        // Adds the topic 设计; done_tv saves the selection.
        OldTree.withText(topics.getWindow().getDecorView(), "设计").performClick();
        topics.findViewById(R.id.done_tv).performClick();
        OldTree.settle();
        // The stored tags must equal [3, 4, 5] in this exact order, because List equality checks
        // order. The 5 matches the design topic's categoryId in the Discover test.
        assertEquals(Arrays.asList(3, 4, 5), TestServer.get().store().userById(1).tags);
        assertTrue(topics.isFinishing());
        home.pause().resume();
        OldTree.settle();
        shown = OldTree.texts(home.get().getWindow().getDecorView());
        // With 北京 and the design topic chosen, the design teacher shows and the product teacher
        // does not.
        assertTrue(shown, shown.contains("设计作品集点评"));
        assertFalse(shown, shown.contains("从运营转产品"));
    }
}
