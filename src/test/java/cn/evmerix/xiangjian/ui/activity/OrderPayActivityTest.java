/*
 * Pays orders through OrderPayActivity under Robolectric and checks the result in the TestServer
 * store and the wallet. order places an order through the API with an empty time and question and
 * one person, and open passes it to the pay screen as JSON in the bean extra. Each test picks a
 * payment layout, submits and settles, then compares the order status: 20 after a balance payment,
 * and 10 when alipay, wechat or a short balance leave it unpaid.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Test
    public void balancePaysTheOrderAndTheWalletShowsLess() throws Exception {
        UserBean user = login("13800000001");
        // Wallet amount before paying, read from the first page of the wallet list.
        float before = AccountApi.getSingleInstance().walletList(0, 10).execute().body().amount;
        OrderDetailBean order = order(user, 1);

        OrderPayActivity activity = open(order);
        activity.findViewById(R.id.balance_layout).performClick();
        activity.findViewById(R.id.submit_button).performClick();
        settle();

        assertTrue(activity.isFinishing());
        assertEquals(20, store().orderBySn(order.detail.order_sn).order_status);
        // The balance must drop by exactly the order cost, within 0.001 for float rounding.
        assertEquals(before - order.detail.order_cost,
                AccountApi.getSingleInstance().walletList(0, 10).execute().body().amount, 0.001f);
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        UserBean user = login("13800000001");
        OrderDetailBean order = order(user, 2);

        OrderPayActivity alipay = open(order);
        // Submitting without picking a layout shows the pay-failure toast and closes the screen.
        alipay.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isFinishing());

        OrderPayActivity wechat = open(order);
        wechat.findViewById(R.id.wechat_layout).performClick();
        wechat.findViewById(R.id.submit_button).performClick();
        settle();
        assertEquals("无法打开微信支付", ShadowToast.getTextOfLatestToast());

        // Neither attempt changes the order, which stays at 10.
        assertEquals(10, store().orderBySn(order.detail.order_sn).order_status);
    }

    @Test
    public void tooSmallBalanceIsRefusedWithTheServersMessage() throws Exception {
        // 200 on the wallet: two orders of 200 each may both offer the balance, the second is refused
        UserBean user = login("13800000006");
        // Both orders are placed before either is paid, so each pay screen opens while the balance
        // still covers it.
        OrderDetailBean first = order(user, 2);
        OrderDetailBean second = order(user, 2);
        OrderPayActivity paid = open(first);
        paid.findViewById(R.id.balance_layout).performClick();
        paid.findViewById(R.id.submit_button).performClick();
        settle();

        OrderPayActivity refused = open(second);
        refused.findViewById(R.id.balance_layout).performClick();
        refused.findViewById(R.id.submit_button).performClick();
        settle();

        // The server's refusal text is shown on the screen, and the second order stays unpaid.
        assertTrue(shows(refused.getWindow().getDecorView(), "余额不足"));
        assertEquals(10, store().orderBySn(second.detail.order_sn).order_status);
    }

    private static Store store() {
        return TestServer.get().store();
    }

    /** An order for the course, as the submit screen places it. */
    private static OrderDetailBean order(UserBean user, int courseId) throws Exception {
        return OrderApi.create().postOrder(user.token, user.user_id, courseId, "", "", 1).execute().body();
    }

    private static OrderPayActivity open(OrderDetailBean order) throws InterruptedException {
        // The pay screen takes the order as a JSON string in the bean extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("bean", GsonConverUtil.objectToJson(order));
        return AccountRun.open(OrderPayActivity.class, intent);
    }
}
