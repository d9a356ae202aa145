/*
 * Pull-to-refresh hook for the question list: each swipe asks the fragment to reload its data
 * through doLoadData.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

public class QuestionListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuestionListFragment fragment;

    @Override
    public void onRefresh() {
        QuestionListFragment.doLoadData(fragment);
    }

    public QuestionListRefreshListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
