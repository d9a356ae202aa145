/*
 * Opens the code-entry screen with the phone number in the mobilePhone extra and runs the main
 * looper past the resend countdown. It then resends and types the stub's stored code. The sixth
 * box shows the last digit, and after settling the user is logged in with that phone and the
 * screen has finished, with no login button tapped.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginVerificationCodeActivityTest {
    private static final String PHONE = "13900003333";

    @Test
    public void resentCodeTypedIntoTheBoxesLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginVerificationCodeActivity.class)
                .putExtra("mobilePhone", PHONE);
        LoginVerificationCodeActivity activity = AccountRun.open(LoginVerificationCodeActivity.class, intent);

        // the resend view comes back after the 60 s countdown
        TextView resend = (TextView) activity.findViewById(R.id.send_code);
        // 61 seconds of looper time is one more than the countdown, so its last tick has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", resend.getText().toString());
        resend.performClick();
        AccountRun.settle();
        String code = TestServer.get().store().smsCodes.get(PHONE);

        ((EditText) activity.findViewById(R.id.verification_code)).setText(code);
        // substring(5) is the last character of a six-digit code; for example "123456" gives "6".
        assertEquals(code.substring(5), ((TextView) activity.findViewById(R.id.txt_code6)).getText().toString());
        // A complete code starts the login by itself; settling waits for its request.
        AccountRun.settle();
        assertTrue(AccountHelper.isAppLogin());
        assertEquals(PHONE, AccountHelper.getUser().username);
        assertTrue(activity.isFinishing());
    }
}
