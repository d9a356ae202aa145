/*
 * Checks that the preview screen's login button starts LoginActivity, read from the activity's
 * next started intent.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.evmerix.xiangjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

@RunWith(RobolectricTestRunner.class)
public class LoginPreviewActivityTest {

    @Test
    public void theLoginButtonLeadsToThePhoneLogin() throws Exception {
        LoginPreviewActivity activity = AccountRun.open(LoginPreviewActivity.class, null);
        activity.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
