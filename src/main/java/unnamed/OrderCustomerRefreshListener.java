/*
 * On pull-to-refresh, it turns the refresh spinner on explicitly and then reloads the customer's
 * orders through the activity's static reloadCustomerOrders helper.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.OrderCustomerListActivity;

public class OrderCustomerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderCustomerListActivity activity;
    public OrderCustomerRefreshListener(OrderCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        OrderCustomerListActivity.getRefreshLayout(activity).setRefreshing(true);
        OrderCustomerListActivity.reloadCustomerOrders(activity);
    }
}
