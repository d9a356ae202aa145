/*
 * Appends the next wallet page to the list. The reply replaces the activity's wallet, its entries
 * are added to the adapter, the list is redrawn, and the footer is told whether more pages may
 * follow. A null body goes to onFailure, which ends the loading state and shows the error.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.ui.activity.WalletActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletLoadMoreCallback implements Callback<WalletBean> {

    final WalletActivity activity;

    public WalletLoadMoreCallback(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WalletBean> call, Response<WalletBean> response) {
        if (response.body() == null) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.wallet = response.body();
        activity.adapter.entities.addAll(response.body().list);
        activity.adapter.notifyDataSetChanged();

        // A full page means more may follow: with pageSize 20, 20 new entries keep loading
        // enabled, while 7 end it.
        if (activity.wallet.list.size() >= activity.pageSize) {
            activity.listView.onLoadComplete();
        } else {
            activity.listView.onLoadEnd();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.listView.onLoadComplete();
        activity.showHeadError(t.getMessage());
    }

}
