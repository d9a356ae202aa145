/*
 * Bridges the adapter's load-more event to the question list fragment by calling its doLoadMore;
 * the adapter decides when the event fires.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

public class QuestionListLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener{
    final QuestionListFragment fragment;

    @Override
    public void onLoadMore() {
        QuestionListFragment.doLoadMore(fragment);
    }

    public QuestionListLoadMoreListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
