/*
 * A click hands off to the add screen's callSubmit. No checks on the chosen time or address run in
 * this listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;

public class OrderTimeAddSubmitClickListener implements View.OnClickListener {
    final OrderTimeAndAddressAddActivity activity;

    public OrderTimeAddSubmitClickListener(OrderTimeAndAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderTimeAndAddressAddActivity.callSubmit(activity);
    }
}
