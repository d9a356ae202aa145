/*
 * Opens the order detail screen's more-actions menu when the action view is clicked, through the
 * activity's static openMoreMenu helper.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

public class OrderDetailActionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    public OrderDetailActionClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity.openMoreMenu(activity);
    }
}
