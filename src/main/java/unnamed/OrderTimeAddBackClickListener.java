/*
 * Back button handler for the time-and-address add screen. A click finishes that screen without
 * calling submit.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeAddBackClickListener implements View.OnClickListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeAddBackClickListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
