/*
 * Adapter listener held for OrderStatusFragment; itemOnClick receives the tapped row position and
 * leaves the fragment and list unchanged.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.OrderStatusAdapter;
import cn.evmerix.xiangjian.ui.fragment.order.OrderStatusFragment;

public class OrderStatusItemListener implements OrderStatusAdapter.Listener {
    final OrderStatusFragment fragment;

    public OrderStatusItemListener(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void itemOnClick(int position) {
    }
}
