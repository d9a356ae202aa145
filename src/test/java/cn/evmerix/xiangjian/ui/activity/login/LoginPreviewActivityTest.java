package cn.evmerix.xiangjian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import cn.evmerix.xiangjian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPreviewActivityTest {

    @Test
    public void theLoginButtonLeadsToThePhoneLogin() throws Exception {
        LoginPreviewActivity activity = Robolectric.buildActivity(LoginPreviewActivity.class).setup().get();
        activity.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
