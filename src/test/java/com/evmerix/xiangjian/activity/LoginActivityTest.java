/*
 * Tests the splash's routing and the two login modes. splashNext opens a splash, advances the main
 * looper 400 ms and returns the started activity, so the first test can call it before and after
 * the guide. The second test tries a wrong password, then switches mode and requests an SMS code.
 * It reads that code from the store's smsCodes, logs in, and checks the saved token and user.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The splash routes a first run to the guide, then to the login; login against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A splash delay longer than the 400 ms advanced here would leave no started activity, and
     * getComponent in the callers would throw.
     */
    private Intent splashNext() throws InterruptedException {
        SplashActivity splash = AccountRun.open(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenLogin() throws InterruptedException {
        // prefs() is called only for its effect, before any splash reads preferences.
        OldTree.prefs();
        assertEquals(GuidePageActivity.class.getName(), splashNext().getComponent().getClassName());
        GuidePageActivity guide = AccountRun.open(GuidePageActivity.class, null);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        guide.findViewById(R.id.start_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Once the guide's start button has been clicked, a new splash routes straight to login.
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefusedAndSmsCodeLogsIn() throws Exception {
        SharedPreferences sp = OldTree.prefs();
        LoginActivity login = AccountRun.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.phone_edt)).setText("13800000006");
        ((EditText) login.findViewById(R.id.password_edt)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        OldTree.settle();
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After the refused login the screen stays open.
        assertFalse(login.isFinishing());

        // mode_tv switches to code login, and get_code_tv asks the server for a code, which the
        // store keeps under the phone number.
        login.findViewById(R.id.mode_tv).performClick();
        login.findViewById(R.id.get_code_tv).performClick();
        OldTree.settle();
        ((EditText) login.findViewById(R.id.code_edt)).setText(TestServer.get().store().smsCodes.get("13800000006"));
        login.findViewById(R.id.login_btn).performClick();
        OldTree.settle();
        assertEquals(HomeNaviActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The saved token must equal the store's token for that user, and the saved real name must
        // match the user.
        assertEquals(TestServer.get().store().userByName("13800000006").token, SharedPrefrenceUtil.getTokenInfo(sp));
        assertEquals("李美", SharedPrefrenceUtil.getUserInfo(sp).getRealname());
    }
}
