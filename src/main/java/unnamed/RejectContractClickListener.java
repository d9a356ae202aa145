package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher rejects the meeting request, after choosing a reason.
 */
public class RejectContractClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public RejectContractClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.showRejectReason(fragment);
    }
}
