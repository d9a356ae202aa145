/*
 * Opens the teacher detail screen for a tapped search result. It uses the teacher_id of the
 * adapter entry at the clicked position in the current entities list.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.TeacherCommonListAdapter.Listener;
import cn.evmerix.xiangjian.ui.activity.SearchActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

public class SearchResultItemClickListener implements Listener {
    final SearchActivity activity;

    public SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
        TeacherDetailActivity.open(activity.mContext, SearchActivity.getAdapter(activity).entities.get(position).teacher_id);
    }
}
