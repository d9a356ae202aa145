/*
 * Closes the favorite list screen when the bound view is clicked, by finishing the activity passed
 * in at construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.FavoriteListActivity;

public class FavoriteListCloseClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;
    public FavoriteListCloseClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
