/*
 * Closes the order customer info screen when the bound view is clicked, by finishing the activity
 * it was constructed with.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderCustomerInfoActivity;

public class OrderCustomerInfoCloseClickListener implements View.OnClickListener {
    final OrderCustomerInfoActivity activity;
    public OrderCustomerInfoCloseClickListener(OrderCustomerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
