package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The customer picks one of the proposed times and places.
 */
public class SelectTimePlaceClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public SelectTimePlaceClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.showAddressSelect(fragment);
    }
}
