/*
 * Forwards a click on a row to the adapter's item listener. It passes the position captured when
 * the listener was built, not the row's current position.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.OrderListCustomerAdapter;

public class OrderListCustomerClickListener implements View.OnClickListener {
    final OrderListCustomerAdapter adapter;
    final int position;

    public OrderListCustomerClickListener(OrderListCustomerAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        OrderListCustomerAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
