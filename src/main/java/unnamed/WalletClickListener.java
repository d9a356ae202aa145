package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Opens the wallet, where the refund or income of the order shows.
 */
public class WalletClickListener implements View.OnClickListener {
    final OrderDetailFootFragment fragment;

    public WalletClickListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrderDetailFootFragment.startWalletActivity(fragment);
    }
}
