/*
 * Forwards a swipe-to-refresh gesture to the static MyAskHasAnswerListFragment.reloadQuestions for
 * the held fragment. This listener does not stop the spinner itself.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

public class MyAskHasAnswerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerRefreshListener(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyAskHasAnswerListFragment.reloadQuestions(fragment);
    }
}
