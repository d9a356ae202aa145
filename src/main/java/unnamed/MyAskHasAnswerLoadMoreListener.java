/*
 * Forwards the adapter's load-more event to the static
 * MyAskHasAnswerListFragment.loadMoreQuestions, passing the held fragment because that method
 * takes it as an argument.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

public class MyAskHasAnswerLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerLoadMoreListener(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        MyAskHasAnswerListFragment.loadMoreQuestions(fragment);
    }
}
