/*
 * The positive button closes the dialog and calls the fragment's complete-meeting action; the
 * negative button only closes it, and the order is left unchanged.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The teacher confirms that the meeting took place, which completes the order.
 */
public class CompleteMeetingDialogListener implements CommonNormalDialog.Listener {
    final OrderDetailFootFragment fragment;

    public CompleteMeetingDialogListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        // Runs after dismiss, so the dialog is gone before the request begins.
        OrderDetailFootFragment.completeMeeting(fragment);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
