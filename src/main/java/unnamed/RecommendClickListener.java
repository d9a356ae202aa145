/*
 * Forwards a click on a row to the adapter's item listener. It passes the position captured at
 * construction, not the row's current position.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.RecommendAdapter;

public class RecommendClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int position;

    public RecommendClickListener(RecommendAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        RecommendAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
