/*
 * Closes the comment list screen when the bound view is clicked, by finishing the activity it was
 * constructed with.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.CommentListActivity;

public class CommentListCloseClickListener implements View.OnClickListener {
    final CommentListActivity activity;
    public CommentListCloseClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
