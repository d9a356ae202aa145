/*
 * Deletes one time-and-address entry when its remove control is clicked, then redraws the list.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.OrderTimeAndAddressListActivity;

public class OrderTimeListRemoveClickListener implements View.OnClickListener {
    final OrderTimeAndAddressListActivity activity;
    /**
     * Captured when the row's listener is built. Being an int, remove(position) treats it as an
     * index, not as an element to find.
     */
    final int position;

    public OrderTimeListRemoveClickListener(OrderTimeAndAddressListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        OrderTimeAndAddressListActivity.getTimePlaces(activity).remove(position);
        OrderTimeAndAddressListActivity.callRefreshList(activity);
    }
}
