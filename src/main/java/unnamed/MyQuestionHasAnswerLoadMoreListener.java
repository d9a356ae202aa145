/*
 * Passes the adapter's load-more event to the static MyQuestionHasAnswerListFragment.doLoadMore,
 * supplying the held fragment as the argument that method needs.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

public class MyQuestionHasAnswerLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerLoadMoreListener(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        MyQuestionHasAnswerListFragment.doLoadMore(fragment);
    }
}
