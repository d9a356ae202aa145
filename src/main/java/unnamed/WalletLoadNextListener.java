/*
 * Called when the list wants the next page; it first puts the list into its loading state, then
 * asks the activity to load more.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.WalletActivity;

import com.imengduo.loadmore.OnLoadNextListener;

public class WalletLoadNextListener implements OnLoadNextListener {
    final WalletActivity activity;

    public WalletLoadNextListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        activity.listView.onLoading();
        activity.invokeLoadMore();
    }
}
