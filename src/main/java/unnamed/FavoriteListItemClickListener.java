/*
 * Opens the teacher detail screen for a tapped favorite row. The row is looked up by position in
 * the adapter's entities, and its teacher_id is passed on, so the position must be in range.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.FavoriteTeacherListAdapter;
import cn.evmerix.xiangjian.ui.activity.FavoriteListActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

public class FavoriteListItemClickListener implements FavoriteTeacherListAdapter.Listener {
    final FavoriteListActivity activity;
    public FavoriteListItemClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
        TeacherDetailActivity.open(activity.mContext, FavoriteListActivity.getAdapter(activity).entities.get(position).teacher_id);
    }

}
