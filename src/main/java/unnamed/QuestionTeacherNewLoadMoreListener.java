/*
 * Forwards the adapter's load-more event for the new-teacher list to the fragment's doLoadMore;
 * the adapter decides when the event fires.
 */
package unnamed;

import cn.evmerix.xiangjian.adapter.question.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherNewListFragment;

public class QuestionTeacherNewLoadMoreListener implements RecyclerLoadMoreBaseAdapter.OnLoadMoreListener{
    final QuestionTeacherNewListFragment fragment;

    @Override
    public void onLoadMore() {
        QuestionTeacherNewListFragment.doLoadMore(fragment);
    }

    public QuestionTeacherNewLoadMoreListener(QuestionTeacherNewListFragment fragment) {
        this.fragment = fragment;
    }
}
