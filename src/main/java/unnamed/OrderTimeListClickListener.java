/*
 * A click asks the list screen to save its time-and-address entries through callSave. The listener
 * holds no state of its own.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;

public class OrderTimeListClickListener implements View.OnClickListener {
    final OrderTimeAndAddressListActivity activity;

    public OrderTimeListClickListener(OrderTimeAndAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OrderTimeAndAddressListActivity.callSave(activity);
    }
}
