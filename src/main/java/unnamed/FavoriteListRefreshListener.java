/*
 * Reloads the favorite list on a swipe-to-refresh gesture, by calling the activity's static
 * loadData helper with the activity given at construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.FavoriteListActivity;

public class FavoriteListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FavoriteListActivity activity;
    public FavoriteListRefreshListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        FavoriteListActivity.loadData(activity);
    }
}
