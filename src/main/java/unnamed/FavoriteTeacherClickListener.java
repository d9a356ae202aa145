/*
 * Forwards a click on a row to the adapter's item listener. It passes the position fixed when this
 * object was built and ignores the clicked view itself.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.FavoriteTeacherListAdapter;

public class FavoriteTeacherClickListener implements View.OnClickListener {
    final FavoriteTeacherListAdapter adapter;
    final int position;

    public FavoriteTeacherClickListener(FavoriteTeacherListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        FavoriteTeacherListAdapter.getListener(this.adapter).itemOnClick(this.position);
    }
}
