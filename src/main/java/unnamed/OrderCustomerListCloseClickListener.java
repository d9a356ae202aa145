/*
 * Closes the customer order list screen when the bound view is clicked, by finishing the activity
 * it was constructed with.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderCustomerListActivity;

public class OrderCustomerListCloseClickListener implements View.OnClickListener {
    final OrderCustomerListActivity activity;
    public OrderCustomerListCloseClickListener(OrderCustomerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
