/*
 * Drives a full login-elsewhere run through Robolectric. A logged-in user starts MainActivity
 * three times, and then a raw HTTP chat login with the same credentials is posted to the test
 * server. That should drop the app's login and start the notice activity exactly once. The test
 * then opens the notice from the captured intent, checks its dialog text, and checks that Back
 * leaves it open while the positive button finishes it.
 */
package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherDeviceLoginDialogActivityTest {

    @Test
    public void aLoginElsewhereLogsOutOnceWithTheNoticeThatStaysOnBackAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned user's user_id and easemob_pwd are reused below as the other device's chat
        // credentials.
        UserBean user = AccountRun.login("13900005555");
        // the app's third start: each start's chat login takes the session of the one before over
        AccountRun.bindPlayer();
        // Holds only the latest controller, so each earlier MainActivity is destroyed before the
        // next one is set up and just one stays alive.
        ActivityController<MainActivity> start = null;
        for (int i = 0; i < 3; i++) {
            if (start != null) {
                start.destroy();
            }
            // setup() takes the activity through create, start and resume, so each start's chat
            // login begins here.
            start = Robolectric.buildActivity(MainActivity.class).setup();
            AccountRun.settle();
        }
        assertTrue(AccountHelper.isAppLogin());

        // the same account signs in to chat on another device
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.get().url() + "chat/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is hand-built JSON, so the id and password are inserted as they are,
            // without escaping.
            out.write(("{\"user\":\"" + user.user_id + "\",\"password\":\"" + user.easemob_pwd + "\"}").getBytes("UTF-8"));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("token"));
        AccountRun.settle();
        AccountRun.settle();
        assertFalse(AccountHelper.isAppLogin());
        Intent notice = null;
        int notices = 0;
        // Drains every activity start recorded on the application and counts only those aimed at
        // the notice activity; a duplicate notice would raise the count to 2 and fail the next
        // check.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(OtherDeviceLoginDialogActivity.class.getName())) {
                notice = next;
                notices++;
            }
        }
        assertEquals(1, notices);

        OtherDeviceLoginDialogActivity activity = AccountRun.open(OtherDeviceLoginDialogActivity.class, notice);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("你的账户已在另一台设备登录", dialog.getContentView().getText().toString());

        // Back must not dismiss the notice; only the dialog's positive button finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        start.destroy(); // closed, so that it hears no later test's events
    }
}
