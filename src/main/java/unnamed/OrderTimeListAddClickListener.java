/*
 * Opens the time-and-address add screen for a result under request code 12. The list screen
 * receives the outcome under that same code in its onActivityResult.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressAddActivity;
import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;

public class OrderTimeListAddClickListener implements View.OnClickListener {
    final OrderTimeAndAddressListActivity activity;

    public OrderTimeListAddClickListener(OrderTimeAndAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, OrderTimeAndAddressAddActivity.class);
        activity.startActivityForResult(intent, 12);
    }
}
