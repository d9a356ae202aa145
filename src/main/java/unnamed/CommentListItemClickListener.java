/*
 * Receives taps on comment list rows from the adapter; the tapped position is passed in, but no
 * action is taken for it.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.CommentAdapter;
import cn.evmerix.xiangjian.ui.activity.CommentListActivity;

public class CommentListItemClickListener implements CommentAdapter.Listener {
    final CommentListActivity activity;
    public CommentListItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {

    }
}
