/*
 * Pull-to-refresh hook for the new-teacher list: each swipe asks the fragment to reload its data
 * through doLoadData.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherNewListFragment;

public class QuestionTeacherNewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuestionTeacherNewListFragment fragment;

    @Override
    public void onRefresh() {
        QuestionTeacherNewListFragment.doLoadData(fragment);
    }

    public QuestionTeacherNewRefreshListener(QuestionTeacherNewListFragment fragment) {
        this.fragment = fragment;
    }
}
