/*
 * Handles the two buttons of a cancel confirmation. The positive button closes it and opens the
 * reason choice; the negative button only closes it, and the order is left as it is.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher confirms cancelling an accepted meeting and goes on to choose a reason.
 */
public class CancelAcceptedMeetingDialogListener implements CommonNormalDialog.Listener {
    final OrderDetailFootFragment fragment;

    public CancelAcceptedMeetingDialogListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        // Called after dismiss, so only the reason choice stays on screen.
        OrderDetailFootFragment.showCustomerCancelReason(fragment, true);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
