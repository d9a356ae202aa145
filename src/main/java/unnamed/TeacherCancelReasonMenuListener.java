package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuTwoDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The customer's reason for cancelling the order; the order is then cancelled with it.
 */
public class TeacherCancelReasonMenuListener implements CommonMenuTwoDialog.Listener {
    final OrderDetailFootFragment fragment;

    public TeacherCancelReasonMenuListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(int position, Dialog dialog) {
        dialog.dismiss();
        // The reason sent is the text of the chosen row, from the array the dialog was filled with.
        String reason = fragment.getResources().getStringArray(R.array.order_reasons_customer)[position];
        OrderDetailFootFragment.cancelOrder(fragment, reason);
    }
}
