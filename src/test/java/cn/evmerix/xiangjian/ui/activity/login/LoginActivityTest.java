/*
 * Tests the phone login screen. The first test goes from the logged-out Me tab to login, fetches
 * the agreement page, has the stub store a code, and checks that a wrong code shows an error and
 * leaves the app logged out. The real code then logs in, finishes the screen and shows the phone
 * on the Me tab. The second test types a switch code that toggles ApiConfig between servers, both
 * over https, and then clears ApiConfig's cached static fields.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.ApiConfig;
import cn.evmerix.xiangjian.ui.activity.AccountRun;
import cn.evmerix.xiangjian.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13900001111";

    @Test
    public void newPhoneLogsInWithTheServersCodeAndTheMeTabShowsTheUser() throws Exception {
        MainActivity main = AccountRun.startMain();
        AccountRun.settle();
        TextView name = (TextView) main.findViewById(R.id.user_center_name);
        assertEquals("点击登录", name.getText().toString());

        // logged out, the Me tab's header opens the login screen
        main.findViewById(R.id.user_center_info_layout).performClick();
        Intent intent;
        // The click may start other activities first, so intents are skipped until the login
        // screen; with none, intent becomes null and the loop throws.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!LoginActivity.class.getName().equals(intent.getComponent().getClassName()));
        LoginActivity login = AccountRun.open(LoginActivity.class, intent);

        // the register agreement opens in the web screen, served by the server
        login.findViewById(R.id.text_agreement).performClick();
        // The agreement click starts a web screen with a url extra, which is fetched here
        // directly.
        String agreement = shadowOf(login).getNextStartedActivity().getStringExtra("url");
        HttpURLConnection page = (HttpURLConnection) new URL(agreement).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));

        ((EditText) login.findViewById(R.id.mobile)).setText(PHONE);
        login.findViewById(R.id.send_code).performClick();
        AccountRun.settle();
        // The stub server records the generated code under the phone number.
        String code = TestServer.get().store().smsCodes.get(PHONE);
        assertNotNull(code);

        EditText codeEdit = (EditText) login.findViewById(R.id.verification_code);
        // Picks a code that surely differs from the real one: if it is 111111, 222222 is typed.
        codeEdit.setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.button_login).performClick();
        AccountRun.settle();
        assertEquals("验证码错误", ((TextView) login.findViewById(R.id.bha_error_text)).getText().toString());
        assertFalse(AccountHelper.isAppLogin());

        codeEdit.setText(code);
        login.findViewById(R.id.button_login).performClick();
        AccountRun.settle();
        assertTrue(AccountHelper.isAppLogin());
        assertTrue(login.isFinishing());
        assertEquals(PHONE, name.getText().toString());
    }

    @Test
    public void theServerSwitchCodeTogglesBetweenEncryptedServers() throws Exception {
        EditText mobile = (EditText) AccountRun.open(LoginActivity.class, null).findViewById(R.id.mobile);
        try {
            // Each time the same code is typed, the server choice flips, so the second entry
            // undoes the first.
            mobile.setText("00009999");
            assertTrue(ApiConfig.isConnectRealse());
            assertTrue(ApiConfig.getBaseApiUrl(), ApiConfig.getBaseApiUrl().startsWith("https://"));
            mobile.setText("00009999");
            assertFalse(ApiConfig.isConnectRealse());
            assertTrue(ApiConfig.getBaseApiUrl(), ApiConfig.getBaseApiUrl().startsWith("https://"));
        } finally {
            // the next tests' ApiConfig reads their stub server's base_domain again
            for (String cached : new String[] {"baseDomain", "baseApiUrl"}) {
                // Reflection nulls the cached static values so the next test rebuilds them from
                // its own stub server's base_domain.
                Field field = ApiConfig.class.getDeclaredField(cached);
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
