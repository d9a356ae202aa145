/*
 * Gives the student a balance of 200 in the store and submits a withdrawal of 150 through the
 * form. It then checks that the success screen starts, the stored balance drops, a toast reports
 * success, and the wallet lists the account entered. The balance and the maxMoney extra are both
 * 200, so 150 stays within both.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A withdrawal is stored on the server, and the wallet lists it. */
@RunWith(RobolectricTestRunner.class)
public class GetAccountCrashActivityTest {

    @Test
    public void withdrawalIsStoredAndListed() throws Exception {
        OldTree.login("13800000006");
        Store.User user = TestServer.get().store().userByName("13800000006");
        // The balance is set on the store's user object directly, after login and before the form
        // opens.
        user.balance = 200;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetAccountCrashActivity.class).putExtra("maxMoney", "200");
        GetAccountCrashActivity get = AccountRun.open(GetAccountCrashActivity.class, intent);
        ((EditText) get.findViewById(R.id.userCard_edt)).setText("limei@example.com");
        ((EditText) get.findViewById(R.id.getMoney_edt)).setText("150");
        get.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        assertEquals(GetCrashSuccessActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        // 200 minus 150 leaves 50, and the 0.01 delta allows for float rounding.
        assertEquals(50f, user.balance, 0.01f);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The wallet opens with no Intent and is read at once, without settling.
        MyCrashActivity wallet = AccountRun.open(MyCrashActivity.class, null);
        String shown = OldTree.texts(wallet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("limei@example.com"));
    }
}
