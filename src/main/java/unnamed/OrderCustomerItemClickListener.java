/*
 * Opens the order detail screen for a tapped row of the customer order list. It reads that row's
 * order_sn from the adapter's entities at the given position, which must be in range.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.OrderListCustomerAdapter;
import cn.evmerix.xiangjian.ui.activity.OrderCustomerListActivity;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

public class OrderCustomerItemClickListener implements OrderListCustomerAdapter.Listener {
    final OrderCustomerListActivity activity;
    public OrderCustomerItemClickListener(OrderCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
        OrderDetailActivity.open(activity.mContext, OrderCustomerListActivity.getAdapter(activity).entities.get(position).order_sn);
    }
}
