/*
 * Forwards a swipe-to-refresh gesture to the static MyQuestionHasAnswerListFragment.doLoadData for
 * the held fragment. The spinner is not stopped here.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

public class MyQuestionHasAnswerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerRefreshListener(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyQuestionHasAnswerListFragment.doLoadData(fragment);
    }
}
