package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The customer confirms cancelling a meeting the teacher is arranging and goes on to choose a reason.
 */
public class TeacherCancelMeetingDialogListener implements CommonNormalDialog.Listener {
    final OrderDetailFootFragment fragment;

    public TeacherCancelMeetingDialogListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(Dialog dialog) {
        dialog.dismiss();
        OrderDetailFootFragment.showTeacherCancelReason(fragment, true);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
