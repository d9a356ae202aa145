/*
 * Forwards a click on an address row to the adapter's item listener. It passes the position
 * captured when this listener was built.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.SelectAddressListAdapter;

public class SelectAddressClickListener implements View.OnClickListener {
    final SelectAddressListAdapter adapter;
    final int position;

    public SelectAddressClickListener(SelectAddressListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        SelectAddressListAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
