/*
 * Turns a swipe-to-refresh gesture into a call to the activity's static refresh helper, passing
 * along the activity this listener was built with.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

public class BuyListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final QuestionListBuyActivity activity;

    public BuyListRefreshListener(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        QuestionListBuyActivity.refresh(activity);
    }
}
