/*
 * Opens the teacher detail screen for one feed entry when its view is clicked. The adapter's
 * context is used to start it.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.adapter.NewsFeedAdapter;
import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

public class NewsFeedTeacherClickListener implements View.OnClickListener {
    final NewsFeedAdapter adapter;
    final NewFeedBean feed;

    public NewsFeedTeacherClickListener(NewsFeedAdapter adapter, NewFeedBean newFeedBean) {
        this.adapter = adapter;
        this.feed = newFeedBean;
    }

    @Override
    public void onClick(View view) {
        // The context and teacher_id are read at click time, not at construction, so changes made
        // to the feed object after attaching are seen here.
        TeacherDetailActivity.open(this.adapter.mContext, this.feed.teacher_id);
    }
}
