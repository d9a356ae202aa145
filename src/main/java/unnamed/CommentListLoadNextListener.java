/*
 * Forwards each load-next event from the list view to the comment list activity's static
 * requestNextPage helper, passing the activity it was built with.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.CommentListActivity;

import com.imengduo.loadmore.OnLoadNextListener;

public class CommentListLoadNextListener implements OnLoadNextListener {
    final CommentListActivity activity;
    public CommentListLoadNextListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        CommentListActivity.requestNextPage(activity);
    }
}
