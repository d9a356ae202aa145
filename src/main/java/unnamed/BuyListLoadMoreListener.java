/*
 * Passes the adapter's load-more event on to the activity's static loadMore helper. The listener
 * holds no paging state of its own, so any page counter lives in the activity.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

public class BuyListLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
    final QuestionListBuyActivity activity;

    public BuyListLoadMoreListener(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        QuestionListBuyActivity.loadMore(activity);
    }
}
