/*
 * Forwards a swipe-to-refresh gesture to the static MyAskUnAnswerFragment.loadData for the held
 * fragment, without touching the spinner here.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.MyAskUnAnswerFragment;

public class MyAskUnAnswerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyAskUnAnswerFragment fragment;

    public MyAskUnAnswerRefreshListener(MyAskUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyAskUnAnswerFragment.loadData(fragment);
    }
}
