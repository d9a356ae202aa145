/*
 * Checks the settings screen for a logged-in user. The Me tab shows the phone number, the update
 * check reports the current version, and confirming logout clears the account, hides the logout
 * row, finishes settings and resets the Me tab's name. The name TextView is taken from
 * MainActivity before settings opens, so the last check proves that the already-shown tab was
 * updated in place.
 */
package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.helper.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void updateCheckFindsNoneAndLogoutReturnsTheMeTabToLoggedOut() throws Exception {
        AccountRun.login("13900004444");
        MainActivity main = AccountRun.startMain();
        AccountRun.settle();
        TextView name = (TextView) main.findViewById(R.id.user_center_name);
        assertEquals("13900004444", name.getText().toString());

        SettingActivity setting = AccountRun.open(SettingActivity.class, null);
        // The version label must not carry the update marker, in line with the no-update toast
        // checked below.
        assertFalse(((TextView) setting.findViewById(R.id.setting_version)).getText().toString().contains("有更新"));
        setting.findViewById(R.id.setting_update_layout).performClick();
        AccountRun.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.setting_logout).performClick();
        // The logout row only opens a confirm dialog; the account is cleared only after its
        // positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_positive).performClick();
        AccountRun.settle();
        assertFalse(AccountHelper.isAppLogin());
        assertNull(AccountHelper.getUser());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_logout).getVisibility());
        assertTrue(setting.isFinishing());
        assertEquals("点击登录", name.getText().toString());
    }
}
