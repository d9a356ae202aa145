/*
 * Click handler on the order foot bar that calls the fragment's static pay action.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Opens the payment screen for the order.
 */
public class PayClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public PayClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // All of the payment logic stays in the fragment.
        OrderDetailFootFragment.payOrder(fragment);
    }
}
