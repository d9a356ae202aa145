/*
 * Back button handler for the payment screen. A click finishes the activity without setting any
 * result.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderPayActivity;

public class OrderPayBackClickListener implements View.OnClickListener {
    final OrderPayActivity activity;

    public OrderPayBackClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
