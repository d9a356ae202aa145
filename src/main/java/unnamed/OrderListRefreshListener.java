/*
 * On a pull-to-refresh gesture, turns the refresh spinner on and reloads the teacher's orders. The
 * spinner stays on until something calls setRefreshing(false), as OrderListCallback does on both
 * outcomes.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.OrderListActivity;

public class OrderListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderListActivity activity;

    public OrderListRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        OrderListActivity.getRefreshLayout(activity).setRefreshing(true);
        OrderListActivity.reloadTeacherOrders(activity);
    }
}
