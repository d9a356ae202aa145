/*
 * Runs the four start-up loaders against the SharedPreferences from OldTree.prefs(), then logs in
 * and settles. It checks that banners, cities, tags and recommended teachers were stored there.
 * The home screen is then opened, its tab group counted and its text checked for the first
 * recommended teacher. Clicking tab a must then show the teachers of the user's topics.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.LoadBanner;
import com.evmerix.xiangjian.utils.LoadCity;
import com.evmerix.xiangjian.utils.LoadRecommendTeacher;
import com.evmerix.xiangjian.utils.LoadTags;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The start-up loads fill the caches from the stub server; the home shows its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeNaviActivityTest {

    @Test
    public void startUpLoadsAndHomeTabsShowServerData() throws Exception {
        SharedPreferences sp = OldTree.prefs();
        Application app = RuntimeEnvironment.getApplication();
        new LoadBanner(app, sp).loadBanner();
        // LoadRecommendTeacher's method is also named loadBanner; it fills the recommended teacher
        // list read back below.
        new LoadRecommendTeacher(app, sp).loadBanner();
        new LoadCity(app, sp).loadCity();
        new LoadTags(app, sp).loadTags();
        OldTree.login("13800000001");
        // Every cache check comes after this settle, so the loads and the login may finish in any
        // order.
        OldTree.settle();
        // The checks expect two banners, and they check the first able city, the first tag and the
        // first recommended teacher's real name.
        assertEquals(2, SharedPrefrenceUtil.getBannerInfo(sp).size());
        assertEquals("北京", SharedPrefrenceUtil.getCityInfo(sp).getAble().get(0).getName());
        assertEquals("创业", SharedPrefrenceUtil.getTagsInfo(sp).get(0).getTitle());
        assertEquals("周明远", SharedPrefrenceUtil.getRecommendTeacherInfo(sp).get(0).getRealname());

        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        assertEquals(4, ((RadioGroup) home.findViewById(R.id.tabs_rg)).getChildCount());
        assertTrue(OldTree.texts(home.getWindow().getDecorView()).contains("周明远"));
        // Clicking tab a and settling changes the shown content, which is then read again.
        home.findViewById(R.id.tab_rb_a).performClick();
        OldTree.settle();
        // tab 1 lists the teachers of the user's topics (林晓: 职场, 产品)
        String shown = OldTree.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("从运营转产品"));
    }
}
