/*
 * Loads the first wallet page. The reply replaces the stored wallet, the balance and income views
 * are updated, and the adapter's entries are replaced rather than appended before the list is
 * redrawn. The row count sets whether further pages may load. Both the loading view and the
 * swipe-refresh spinner are stopped on success and on failure.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.ui.activity.WalletActivity;
import cn.evmerix.xiangjian.utils.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletRefreshCallback implements Callback<WalletBean> {

    final WalletActivity activity;

    public WalletRefreshCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WalletBean> call, Response<WalletBean> response) {
        if (response.body() == null) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.wallet = response.body();
        activity.invokeShowBalance(response.body().amount);
        activity.amountView.setText(StringUtil.formatNumber(activity.wallet.income));
        activity.adapter.entities = response.body().list;
        activity.adapter.notifyDataSetChanged();
        // With pageSize 20, a first page of 20 rows enables load-next, while 12 rows disable it,
        // because a short page is taken as the last.
        if (activity.adapter.getCount() >= activity.pageSize) {
            activity.listView.onEnableLoadNext();
        } else {
            activity.listView.onDisableLoadNext();
        }
        activity.hideLoading();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        activity.hideLoading();
        activity.refreshLayout.setRefreshing(false);
    }
}
