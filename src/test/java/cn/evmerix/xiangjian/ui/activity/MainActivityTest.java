/*
 * Walks the first start of the app under Robolectric: AccountRun.startMain opens MainActivity,
 * which starts the intro screen and loads the tag index. The test pages the intro to its last page
 * and presses start, then checks the main pager's three pages, the data they show after settle,
 * tab switching, and that the wallet entry asks for a login.
 */
package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.Start;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.helper.CommonHelper;
import cn.evmerix.xiangjian.helper.TagHelper;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the first-run intro, the three tabs on the server's data, and a Me entry asking for a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstRunShowsTheIntroThenTheTabsShowTheServersData() throws Exception {
        MainActivity main = AccountRun.startMain();
        // the index load that the start began has run, as the system runs a started service
        assertEquals(TestServer.get().store().tags.size(), TagHelper.getTagList().size());
        // On first run MainActivity starts LoadingActivity itself; the intent is read from the
        // shadow and opened by hand.
        Intent intro = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), intro.getComponent().getClassName());

        LoadingActivity loading = AccountRun.open(LoadingActivity.class, intro);
        View start = loading.findViewById(R.id.loading_start_button);
        // The start button stays gone until the last intro page, index 2, is current.
        assertEquals(View.GONE, start.getVisibility());
        ((ViewPager) loading.findViewById(R.id.loading_view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loading.isFinishing());
        // Pressing start clears the isShowLoading flag, so the intro is not offered again.
        assertFalse(CommonHelper.isShowLoading(RuntimeEnvironment.getApplication()));

        AccountRun.settle();
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_view_pager);
        assertEquals(3, pages.getAdapter().getCount());
        String shown = Start.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("工作三年想转行做产品，来得及吗？"));
        assertTrue(shown, shown.contains("元/次"));
        main.findViewById(R.id.main_tab_discover).performClick();
        // Tab clicks move the pager: discover is page 1 and the user center is page 2.
        assertEquals(1, pages.getCurrentItem());

        main.findViewById(R.id.main_tab_user_center).performClick();
        assertEquals(2, pages.getCurrentItem());
        main.findViewById(R.id.user_center_wallet).performClick();
        // With no user logged in, the wallet entry starts LoginActivity instead of the wallet.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
