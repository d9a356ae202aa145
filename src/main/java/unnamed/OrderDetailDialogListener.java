/*
 * Handles the two buttons of a dialog on the order detail screen. Both buttons dismiss the dialog,
 * and the positive one also opens the user info screen from the activity's context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;

import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

public class OrderDetailDialogListener implements CommonNormalDialog.Listener {
    final OrderDetailActivity activity;
    public OrderDetailDialogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // The dialog is dismissed before the new screen starts, so it is not left showing behind
        // it.
        dialog.dismiss();

        Intent intent = new Intent(activity.mContext, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onNegative(Dialog dialog) {
        dialog.dismiss();
    }
}
