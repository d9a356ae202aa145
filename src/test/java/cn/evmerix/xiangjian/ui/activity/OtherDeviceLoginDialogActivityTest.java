package cn.evmerix.xiangjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherDeviceLoginDialogActivityTest {

    @Test
    public void theNoticeStaysOnBackAndCloses() throws Exception {
        OtherDeviceLoginDialogActivity activity = Robolectric.buildActivity(OtherDeviceLoginDialogActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("你的账户已在另一台设备登录", dialog.getContentView().getText().toString());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }
}
