/*
 * Marks the broker account's application as in review in the store, logs in, opens the home
 * screen's third tab, and taps the become-broker entry. It checks that the waiting screen starts,
 * shows its title and waiting text, and closes on back.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A broker whose application is in review is shown the waiting screen instead of the form. */
@RunWith(RobolectricTestRunner.class)
public class WaitProfileActivityTest {

    @Test
    public void brokerInReviewSeesWaitScreen() throws Exception {
        OldTree.prefs();
        // broker is set to 1 before login, so the user info fetched at login carries this state.
        TestServer.get().store().userByName("13800000001").broker = 1;
        OldTree.login("13800000001");
        HomeNaviActivity home = AccountRun.open(HomeNaviActivity.class, null);
        // tab_rb_c selects the tab that holds the public_to_broker entry tapped below.
        home.findViewById(R.id.tab_rb_c).performClick();
        OldTree.settle();
        String my = OldTree.texts(home.getWindow().getDecorView());
        assertFalse(my, my.matches(OldTree.VIEW_NAME)); // labels are words, not view names
        home.findViewById(R.id.public_to_broker).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WaitProfileActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so the waiting screen receives the extras that home
        // sent.
        WaitProfileActivity wait = AccountRun.open(WaitProfileActivity.class, next);
        assertEquals("成为经纪人", ((TextView) wait.findViewById(R.id.title)).getText().toString());
        assertTrue(OldTree.texts(wait.getWindow().getDecorView()).contains("等待审核"));
        wait.findViewById(R.id.btn_back).performClick();
        assertTrue(wait.isFinishing());
    }
}
