/*
 * Back button handler for the order list screen: a click finishes the activity it was given, with
 * no result set.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderListActivity;

public class OrderListBackClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    public OrderListBackClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
