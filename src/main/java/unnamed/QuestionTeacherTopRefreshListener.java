/*
 * Pull-to-refresh hook for the top-teacher list: each swipe asks the fragment to reload its data
 * through doLoadData.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherTopListFragment;

public class QuestionTeacherTopRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuestionTeacherTopListFragment fragment;

    @Override
    public void onRefresh() {
        QuestionTeacherTopListFragment.doLoadData(fragment);
    }

    public QuestionTeacherTopRefreshListener(QuestionTeacherTopListFragment fragment) {
        this.fragment = fragment;
    }
}
