/*
 * With WeChat not installed, tapping login shows a MaterialDialog offering to install it.
 * Accepting starts nothing, because no app market is present either, and neither the WeChat nor
 * the app login flag gets set.
 */
package cn.evmerix.xiangjian.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginByWeChatActivityTest {

    @Test
    public void withoutWeChatTheLoginOffersTheInstallAndLogsNobodyIn() throws Exception {
        LoginByWeChatActivity activity = AccountRun.open(LoginByWeChatActivity.class, null);

        activity.findViewById(R.id.button_login).performClick();
        // Lets the WeChat check finish and show its dialog.
        AccountRun.settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("尚未安装微信，去安装？", dialog.getContentView().getText().toString());

        // no app market either: nothing opens
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // No activity start is recorded, since there is nothing to open the install in.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AccountHelper.isWxLogin());
        assertFalse(AccountHelper.isAppLogin());
    }
}
