/*
 * Swipe-to-refresh handler for the wallet screen; each pull asks the activity to reload the first
 * page of records.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.WalletActivity;

public class WalletRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final WalletActivity activity;

    public WalletRefreshListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.invokeLoadFirstPage();
    }
}
