/*
 * Passes the adapter's load-more event to the static MyAskUnAnswerFragment.loadMoreQuestions,
 * handing over the held fragment as its argument.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskUnAnswerFragment;

public class MyAskUnAnswerLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
    final MyAskUnAnswerFragment fragment;

    public MyAskUnAnswerLoadMoreListener(MyAskUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        MyAskUnAnswerFragment.loadMoreQuestions(fragment);
    }
}
