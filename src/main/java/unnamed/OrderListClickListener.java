/*
 * Forwards a click on an order row to the adapter's item listener. It passes the position captured
 * at construction, which does not follow later list changes.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.OrderListAdapter;

public class OrderListClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int position;

    public OrderListClickListener(OrderListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        OrderListAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
