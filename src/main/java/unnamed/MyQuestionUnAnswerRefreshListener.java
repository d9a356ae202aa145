/*
 * Forwards a swipe-to-refresh gesture to the static MyQuestionUnAnswerFragment.doLoadData for the
 * held fragment, leaving the spinner to be stopped elsewhere.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionUnAnswerFragment;

public class MyQuestionUnAnswerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyQuestionUnAnswerFragment fragment;

    public MyQuestionUnAnswerRefreshListener(MyQuestionUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        MyQuestionUnAnswerFragment.doLoadData(fragment);
    }
}
