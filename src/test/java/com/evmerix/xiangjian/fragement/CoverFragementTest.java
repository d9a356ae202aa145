/*
 * Tests the Discover tab of the home screen. It logs in, opens the home, switches between
 * Discover's three pages by clicking tabs, and calls OldTree.settle after each click before it
 * reads every text in the window. Clicking a topic tile records an intent; category() opens that
 * intent as a CategoryActivity, and the test checks which teachers it lists. The order of steps
 * matters, because each getNextStartedActivity call takes the intent that the click just before it
 * started.
 */
package com.evmerix.xiangjian.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.activity.CategoryActivity;
import com.evmerix.xiangjian.activity.HomeNaviActivity;
import com.evmerix.xiangjian.activity.MoreCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** Discover shows the server's comments, promotions and topics; a topic (there or in MoreCategoryActivity) lists its teachers. */
@RunWith(RobolectricTestRunner.class)
public class CoverFragementTest {

    /**
     * Opens a CategoryActivity with the intent that a click produced, then returns the texts of
     * its whole window joined by OldTree.texts, so callers check for substrings in the result.
     */
    private static String category(Intent intent) throws Exception {
        CategoryActivity category = AccountRun.open(CategoryActivity.class, intent);
        return OldTree.texts(category.getWindow().getDecorView());
    }

    @Test
    public void discoverPagesAndTopicsListTheirTeachers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login has to come before the home is opened so that the screens load with this
        // account's session.
        OldTree.login("13800000001");
        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        // Selects the Discover tab. The later clicks on tv_tab_2 and tv_tab_3 move between its
        // pages.
        home.findViewById(R.id.tab_rb_b).performClick();
        OldTree.settle();
        String shown = OldTree.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("聊得很透，思路清楚多了")); // UserFragement: the students' comments
        home.findViewById(R.id.tv_tab_2).performClick();
        OldTree.settle();
        shown = OldTree.texts(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("产品经理面试辅导")); // MeetTeacherActionFragement: the promotions
        home.findViewById(R.id.tv_tab_3).performClick();
        OldTree.settle();
        // The tile labelled 设计 in the topic gallery must start CategoryActivity with categoryId
        // "5". That activity must then list only the design teacher and not the product one.
        OldTree.withText(home.findViewById(R.id.index_jingqiu_gallery), "设计").performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("5", intent.getStringExtra("categoryId"));
        shown = category(intent);
        assertTrue(shown, shown.contains("设计作品集点评"));
        assertFalse(shown, shown.contains("从运营转产品"));
        // The 全部 tile opens a category that lists all three teachers.
        OldTree.withText(home.findViewById(R.id.index_jingqiu_gallery), "全部").performClick();
        shown = category(shadowOf(app).getNextStartedActivity());
        assertTrue(shown, shown.contains("设计作品集点评") && shown.contains("从运营转产品") && shown.contains("早期创业怎么融到第一笔钱"));
        // Discover's view made again while the page lives on, as on coming back to it, still holds the three pages
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment cover = null;
        // Takes the CoverFragement from the fragment list; if there are several, the last one
        // wins. If none is found, cover stays null and the detach below fails, so Discover must
        // already have been created by the tab clicks above.
        for (Fragment fragment : fragments.getFragments()) if (fragment instanceof CoverFragement) cover = fragment;
        // Detaching and then attaching destroys and rebuilds the fragment's view while the
        // fragment instance stays alive. commitNow applies each change at once, so the rebuilt
        // view exists by the next line.
        fragments.beginTransaction().detach(cover).commitNow();
        fragments.beginTransaction().attach(cover).commitNow();
        // Three pages: comments, promotions and topics.
        assertEquals(3, ((ViewPager) cover.getView().findViewById(R.id.vPager)).getAdapter().getCount());

        // Opened without an intent, because this screen needs no extras.
        MoreCategoryActivity more = AccountRun.open(MoreCategoryActivity.class, null);
        ((GridView) more.findViewById(R.id.index_jingqiu_gallery)).getChildAt(0).findViewById(R.id.tv4).performClick();
        // The first grid cell's tv4 click must pass the title "产品". The category it opens lists
        // the product teacher but not the design one.
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("产品", intent.getStringExtra("title"));
        shown = category(intent);
        assertTrue(shown, shown.contains("从运营转产品"));
        assertFalse(shown, shown.contains("设计作品集点评"));
    }
}
