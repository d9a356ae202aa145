/*
 * Closes the order detail screen when the bound view is clicked, by finishing the activity passed
 * in at construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

public class OrderDetailCloseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    public OrderDetailCloseClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
