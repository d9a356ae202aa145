package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuTwoDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher's reason for rejecting the meeting request; the order is then rejected with it.
 */
public class RejectReasonDialogListener implements CommonMenuTwoDialog.Listener {
    final OrderDetailFootFragment fragment;

    public RejectReasonDialogListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(int position, Dialog dialog) {
        dialog.dismiss();
        // The reason sent is the text of the chosen row, from the array the dialog was filled with.
        String reason = fragment.getResources().getStringArray(R.array.order_reasons_teacher)[position];
        OrderDetailFootFragment.teacherRejectOrder(fragment, reason);
    }
}
