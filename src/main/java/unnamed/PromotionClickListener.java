/*
 * Forwards a click on a row to the adapter's item listener. It passes the position captured at
 * construction, and the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.PromotionAdapter;

public class PromotionClickListener implements View.OnClickListener {
    final PromotionAdapter adapter;
    final int position;

    public PromotionClickListener(PromotionAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PromotionAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
