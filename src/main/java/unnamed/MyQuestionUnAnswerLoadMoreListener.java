/*
 * Forwards the adapter's load-more event to the static MyQuestionUnAnswerFragment.doLoadMore,
 * passing along the held fragment that this method requires.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionUnAnswerFragment;

public class MyQuestionUnAnswerLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener {
    final MyQuestionUnAnswerFragment fragment;

    public MyQuestionUnAnswerLoadMoreListener(MyQuestionUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        MyQuestionUnAnswerFragment.doLoadMore(fragment);
    }
}
