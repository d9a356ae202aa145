/*
 * Acts on a choice from the order detail menu after dismissing the menu. Index 0 dials a fixed
 * phone number, and any other index opens the complaint screen for the current order detail.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.activity.ComplainActivity;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;
import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;
import cn.evmerix.xiangjian.utils.CommonUtil;

public class OrderDetailMenuListener implements CommonMenuDialog.Listener {
    final OrderDetailActivity activity;
    public OrderDetailMenuListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(int index, Dialog dialog) {
        dialog.dismiss();
        if (index == 0) {
            CommonUtil.dial(activity.mContext, "4001234567");
        } else {
            // If no detail bean has been loaded, the complaint choice does nothing.
            if (OrderDetailActivity.getDetailBean(activity) != null) {
                ComplainActivity.open(activity.mContext, OrderDetailActivity.getDetailBean(activity));
            }
        }
    }

}
