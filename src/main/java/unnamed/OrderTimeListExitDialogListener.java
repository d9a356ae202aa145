/*
 * Button handler for the unsaved-changes dialog opened by the back listener. Both buttons dismiss
 * the dialog, and only the positive one also finishes the list screen.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

class OrderTimeListExitDialogListener implements CommonNormalDialog.Listener {
    final OrderTimeListBackClickListener outer;

    OrderTimeListExitDialogListener(OrderTimeListBackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        outer.activity.finish();
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
