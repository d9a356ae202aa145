/*
 * Forwards the adapter's load-more event for the top-teacher list to the fragment's doLoadMore;
 * the adapter decides when the event fires.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherTopListFragment;

public class QuestionTeacherTopLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener{
    final QuestionTeacherTopListFragment fragment;

    @Override
    public void onLoadMore() {
        QuestionTeacherTopListFragment.doLoadMore(fragment);
    }

    public QuestionTeacherTopLoadMoreListener(QuestionTeacherTopListFragment fragment) {
        this.fragment = fragment;
    }
}
