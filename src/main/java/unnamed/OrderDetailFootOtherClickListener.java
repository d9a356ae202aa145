package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Any click calls showCompleteMeeting on the held fragment; the clicked view is not read.
 */
public class OrderDetailFootOtherClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public OrderDetailFootOtherClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.showCompleteMeeting(fragment);
    }
}
