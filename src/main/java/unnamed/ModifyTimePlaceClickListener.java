package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher edits the proposed times and places, starting from the order's current ones.
 */
public class ModifyTimePlaceClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public ModifyTimePlaceClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.startTimeAddressListWithBeans(fragment, OrderDetailFootFragment.getOrderBean(fragment).time_place);
    }
}
