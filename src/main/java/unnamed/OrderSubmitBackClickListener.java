/*
 * Back button handler for the order submit screen. A click finishes that activity without
 * submitting anything.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderSubmitActivity;

public class OrderSubmitBackClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    public OrderSubmitBackClickListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
