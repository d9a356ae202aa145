/*
 * Pays an order from the balance to create a wallet record, then checks the wallet screen's
 * balance text and its list. Two bad withdrawals are refused with no new Store record. A 10-unit
 * withdrawal then finishes the withdraw screen, adds a type-5 record, lowers the balance and
 * appears as "-10.00" at the top of the list. The same Store.User object is read again after each
 * step, so the balance checks rely on the store updating it in place.
 */
package cn.evmerix.xiangjian.ui.activity;

import static cn.evmerix.xiangjian.ui.activity.AccountRun.login;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.settle;
import static cn.evmerix.xiangjian.ui.activity.AccountRun.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.http.api.OrderApi;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import unnamed.WalletRecordViewHolder;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void walletShowsThePaymentAndWithdrawsOnlyWhatIsThere() throws Exception {
        UserBean user = login("13800000001");
        // an earlier payment: an order paid from the balance
        OrderDetailBean order = OrderApi.create().postOrder(user.token, user.user_id, 1, "", "", 1).execute().body();
        OrderPayActivity pay = AccountRun.open(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderPayActivity.class).putExtra("bean", GsonConverUtil.objectToJson(order)));
        // Selects balance payment before submitting.
        pay.findViewById(R.id.balance_layout).performClick();
        pay.findViewById(R.id.submit_button).performClick();
        settle();
        Store.User me = store().userById(user.user_id);
        String courseTitle = store().courseById(1).title;

        WalletActivity wallet = AccountRun.open(WalletActivity.class, null);
        // The balance is shown with two decimals, for example 88.5 becomes "88.50".
        assertEquals(String.format("%.2f", me.balance), ((TextView) wallet.findViewById(R.id.balanceView)).getText().toString());
        assertTrue(hasRecord((ListView) wallet.findViewById(R.id.listView), courseTitle));

        // more than the balance: refused on the screen, nothing recorded
        WithDrawActivity withdraw = openWithdraw(wallet);
        int records = store().wallet.size();
        // The integer part plus one always exceeds the balance, for example 88.5 gives 89.
        withdraw(withdraw, String.valueOf((int) me.balance + 1));
        assertTrue(shows(withdraw.getWindow().getDecorView(), "提现金额不能大于余额"));
        assertEquals(records, store().wallet.size());
        // an amount that is not a number is refused too
        withdraw(withdraw, ".");
        assertTrue(shows(withdraw.getWindow().getDecorView(), "请填写提现金额"));
        assertEquals(records, store().wallet.size());

        float before = me.balance;
        withdraw = openWithdraw(wallet);
        withdraw(withdraw, "10");
        assertTrue(withdraw.isFinishing());
        // Index 0 is the newest record.
        Store.WalletRecord last = store().wallet.get(0);
        assertEquals(5, last.type);
        assertEquals(10f, last.money, 0.001f);
        assertEquals(before - 10, me.balance, 0.001f);
        // the wallet reloads on WithDrawSuccessEvent
        assertEquals(String.format("%.2f", me.balance), ((TextView) wallet.findViewById(R.id.balanceView)).getText().toString());
        // and lists the withdrawal, newest first, as money going out
        ListView list = (ListView) wallet.findViewById(R.id.listView);
        // The first data row sits after any header views; its tag holds the row's view holder.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("-10.00", WalletRecordViewHolder.getMoneyText((WalletRecordViewHolder) row.getTag()).getText().toString());
    }

    private static WithDrawActivity openWithdraw(WalletActivity wallet) throws InterruptedException {
        wallet.findViewById(R.id.bha_right_button).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        return AccountRun.open(WithDrawActivity.class, intent);
    }

    private static void withdraw(WithDrawActivity activity, String amount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.alipayEdit)).setText("lin@example.com");
        ((EditText) activity.findViewById(R.id.amountEdit)).setText(amount);
        activity.findViewById(R.id.submitButton).performClick();
        settle();
    }

    /**
     * Scans every adapter item and matches only WalletBean.ListBean rows, so header or other items
     * are skipped.
     */
    private static boolean hasRecord(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof WalletBean.ListBean && title.equals(((WalletBean.ListBean) item).title)) {
                return true;
            }
        }
        return false;
    }

    private static Store store() {
        return TestServer.get().store();
    }
}
