/*
 * Logs a new phone number in through the stub server and checks that the completeness check, run
 * from a plain screen, starts CompleteUserInfoActivity. It then fills in and saves a real name
 * there and confirms three things: the screen finishes, the server stores the name, and the check
 * passes afterwards.
 */
package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.helper.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {

    @Test
    public void aUserWithoutRealNameIsAskedForItAndItIsSaved() throws Exception {
        AccountRun.login("13900005555");
        // as an ordering screen asks before it goes on
        Activity screen = AccountRun.open(Activity.class, null);
        // The check returns false and also starts the completion screen, and the next line picks
        // up that recorded intent.
        assertFalse(AccountHelper.checkIsCompleteUserInfo(screen));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteUserInfoActivity.class.getName(), intent.getComponent().getClassName());
        CompleteUserInfoActivity activity = AccountRun.open(CompleteUserInfoActivity.class, intent);

        ((EditText) activity.findViewById(R.id.complete_realname)).setText("李四");
        activity.findViewById(R.id.complete_save).performClick();
        // settle lets the save request reach the stub server and its answer come back before the
        // asserts run.
        AccountRun.settle();

        assertTrue(activity.isFinishing());
        assertEquals("李四", TestServer.get().store().userByName("13900005555").realname);
        assertTrue(AccountHelper.checkIsCompleteUserInfo(screen));
    }
}
