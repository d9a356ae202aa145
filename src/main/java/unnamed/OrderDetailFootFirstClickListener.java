/*
 * Any click calls OrderDetailFootFragment.startCommentActivity on the held fragment. The clicked
 * view is not read, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

public class OrderDetailFootFirstClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public OrderDetailFootFirstClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        OrderDetailFootFragment.startCommentActivity(fragment);
    }
}
