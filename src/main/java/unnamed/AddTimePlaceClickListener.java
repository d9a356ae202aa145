package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher proposes meeting times and places in the time-and-place list.
 */
public class AddTimePlaceClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public AddTimePlaceClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.startTimeAddressListActivity(fragment);
    }
}
