/*
 * Any click calls OrderDetailFootFragment.startCommentActivity on the held fragment, the same
 * action as OrderDetailFootFirstClickListener, and the clicked view is not read.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

public class OrderDetailFootSecondClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public OrderDetailFootSecondClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OrderDetailFootFragment.startCommentActivity(fragment);
    }
}
