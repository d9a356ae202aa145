/*
 * Drives the payment screen twice for one logged-in user. A helper opens the screen for an order
 * number with a course name, taps a payment row, taps confirm and lets pending work finish. The
 * balance run checks the listed methods, the next screen and the stored pay_status. The zhifubao
 * run must first confirm a dialog before the failure screen starts.
 */
package com.evmerix.xiangjian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.OldTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import cn.evmerix.xiangjian.ui.activity.AccountRun;

/** A booking paid by balance shows PaySuccessActivity; one paid by Alipay (the stand-in answers unpaid) PayFailActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * payRow is the view id of the payment row to tap. settle runs last, so the server reply and
     * any screen start are complete before the caller asserts.
     */
    private PayOrderActivity pay(String orderSn, int payRow) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOrderActivity.class)
                .putExtra("order", orderSn).putExtra("amount_pay", true).putExtra("courseName", "早期创业怎么融到第一笔钱");
        PayOrderActivity pay = AccountRun.open(PayOrderActivity.class, intent);
        pay.findViewById(payRow).performClick();
        pay.findViewById(R.id.confirm_btn).performClick();
        OldTree.settle();
        return pay;
    }

    @Test
    public void balanceSucceedsAndAlipayFails() throws Exception {
        OldTree.login("13800000001");
        // Each run uses its own order number from OldTree.order(1), so the second payment does not
        // act on the order the first one already paid.
        String sn = OldTree.order(1);
        PayOrderActivity byBalance = pay(sn, R.id.yyfk_rv);
        String shown = OldTree.texts(byBalance.getWindow().getDecorView());
        assertTrue(shown, shown.contains("余额支付") && shown.contains("支付宝") && shown.contains("微信支付"));
        // VIEW_NAME is a pattern for text that reads like a view name; failing to match means the
        // labels hold real words.
        assertFalse(shown, shown.matches(OldTree.VIEW_NAME));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(byBalance).getNextStartedActivity().getComponent().getClassName());
        // The paid state is read straight from the test server's store, not from the screen; 1 is
        // the expected pay_status after a balance payment.
        assertEquals(1, TestServer.get().store().orderBySn(sn).pay_status);

        PayOrderActivity byAlipay = pay(OldTree.order(1), R.id.zhifubao_rv);
        // On the zhifubao row a dialog appears after confirm. Its confirm_tv must be tapped, and
        // the work settled, before the result screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        OldTree.settle();
        assertEquals(PayFailActivity.class.getName(), shadowOf(byAlipay).getNextStartedActivity().getComponent().getClassName());
    }
}
