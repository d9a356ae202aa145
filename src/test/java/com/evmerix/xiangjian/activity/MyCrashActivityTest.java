/*
 * Sets the logged-in user's balance in the test server's store and opens the wallet to check the
 * shown amount. It then taps the right-hand button and checks that the withdrawal screen starts
 * with the same text in its maxMoney extra. The success screen is opened on its own, and its home
 * link must start HomeNaviActivity.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** The wallet shows the server's balance and hands it to the withdrawal; the success screen leads home. */
@RunWith(RobolectricTestRunner.class)
public class MyCrashActivityTest {

    @Test
    public void walletBalanceGoesToWithdrawalAndSuccessLeadsHome() throws Exception {
        OldTree.login("13800000006");
        // Written after login but before the wallet opens, so the wallet's balance request reads
        // 260 from the store.
        TestServer.get().store().userByName("13800000006").balance = 260;
        MyCrashActivity wallet = AccountRun.open(MyCrashActivity.class, null);
        String money = ((TextView) wallet.findViewById(R.id.my_money_tv)).getText().toString();
        // startsWith rather than equals leaves room for whatever formatting the wallet adds after
        // the number.
        assertTrue(money, money.startsWith("260"));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.right_tv).getVisibility());
        wallet.findViewById(R.id.right_tv).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(GetAccountCrashActivity.class.getName(), next.getComponent().getClassName());
        // The extra must equal the label text exactly, so the withdrawal receives whatever string
        // the wallet displayed.
        assertEquals(money, next.getStringExtra("maxMoney"));

        // Opened fresh with no intent, not reached from the withdrawal flow; here only its home
        // button is checked.
        GetCrashSuccessActivity success = AccountRun.open(GetCrashSuccessActivity.class, null);
        success.findViewById(R.id.back_to_firstpage_tv).performClick();
        assertEquals(HomeNaviActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }
}
