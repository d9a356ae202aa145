/*
 * A click asks the time-and-address add screen to show its date picker. This listener touches no
 * other state.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeAddCancelClickListener implements View.OnClickListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeAddCancelClickListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderTimeAndAddressAddActivity.callShowDatePicker(activity);
    }
}
