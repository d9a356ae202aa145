/*
 * Guards leaving the time-and-address list. With no unsaved change, a click finishes at once.
 * Otherwise it shows a confirm dialog, and that dialog's listener finishes the activity only on
 * the positive button.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonNormalDialog;

public class OrderTimeListBackClickListener implements View.OnClickListener {
    final OrderTimeAndAddressListActivity activity;

    public OrderTimeListBackClickListener(OrderTimeAndAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (OrderTimeAndAddressListActivity.isChanged(activity)) {
            // Passing this lets the dialog listener reach the activity through its outer field.
            CommonNormalDialog exitDialog = new CommonNormalDialog(activity.mContext, new OrderTimeListExitDialogListener(this));
            exitDialog.setTitle("提示");
            exitDialog.setContent("尚未保存，是否确认离开");
            exitDialog.show();
        } else {
            activity.finish();
        }
    }
}
