/*
 * A click asks the time-and-address add screen to launch its address picker. The listener keeps
 * only the activity reference.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeAddPickClickListener implements View.OnClickListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeAddPickClickListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderTimeAndAddressAddActivity.callLaunchAddressPicker(activity);
    }
}
