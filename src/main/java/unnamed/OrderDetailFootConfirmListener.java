/*
 * Handles the buttons of a confirmation dialog for the order detail footer. Both buttons dismiss
 * the dialog, and only the positive one then calls showTeacherCancelReason on the held fragment
 * with false.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

public class OrderDetailFootConfirmListener implements CommonNormalDialog.Listener {
    final OrderDetailFootFragment fragment;

    public OrderDetailFootConfirmListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // The dialog is dismissed before the fragment is called, so anything that
        // showTeacherCancelReason opens is not covered by this dialog.
        dialog.dismiss();
        OrderDetailFootFragment.showTeacherCancelReason(fragment, false);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
