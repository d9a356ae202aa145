/*
 * Click handler on the order foot bar that passes the held fragment to its static accept action,
 * where the work is done.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher accepts the meeting request.
 */
public class AcceptContractClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public AcceptContractClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only delegates; this listener keeps no state.
        OrderDetailFootFragment.teacherAcceptOrder(fragment);
    }
}
