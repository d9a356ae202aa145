/*
 * Logs in, opens settings and follows the about row, then checks the about page for its version
 * text. It then taps logout, confirms the dialog, and checks that the login screen starts and that
 * both the stored user and the token are cleared.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import cn.evmerix.xiangjian.R;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The settings open the about page, and logout clears the login and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemSetActivityTest {

    @Test
    public void aboutAndLogout() throws Exception {
        // The preferences object is kept, so the checks after logout read the same store the app
        // wrote to.
        SharedPreferences sp = OldTree.prefs();
        OldTree.login("13800000005");
        SystemSetActivity set = AccountRun.open(SystemSetActivity.class, null);
        set.findViewById(R.id.about_rv).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Opened by hand, because a started intent is only recorded and does not create the
        // screen.
        AboutActivity about = AccountRun.open(AboutActivity.class, null);
        assertTrue(OldTree.texts(about.getWindow().getDecorView()).contains("想见 V"));

        set.findViewById(R.id.personal_exit).performClick();
        // Logout takes effect only after the dialog's confirm button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedPrefrenceUtil.getUserInfo(sp));
        // After logout the token getter returns an empty string, not null, and this check relies
        // on that.
        assertEquals("", SharedPrefrenceUtil.getTokenInfo(sp));
    }
}
