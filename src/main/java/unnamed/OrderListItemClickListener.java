/*
 * Opens the detail screen for a tapped order, passing the order_sn of the adapter entry at the
 * clicked position in the current entities list.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.OrderListAdapter.Listener;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.OrderListActivity;

public class OrderListItemClickListener implements Listener {
    final OrderListActivity activity;

    public OrderListItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
        OrderDetailActivity.open(activity.mContext, OrderListActivity.getAdapter(activity).entities.get(position).order_sn);
    }
}
