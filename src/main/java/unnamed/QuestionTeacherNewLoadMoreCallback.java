/*
 * Appends the next page of teacher entries to the new-teacher list adapter and marks the list
 * ended when the page is shorter than the page size.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherNewListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionTeacherNewLoadMoreCallback implements Callback<List<QuestionUserBean>> {
    final QuestionTeacherNewListFragment fragment;

    @Override
    public void onResponse(Call<List<QuestionUserBean>> call, Response<List<QuestionUserBean>> response) {
        // The null check guards only the end test; a null body still reaches addAll, and the
        // exception from that is caught below, leaving the list as it was.
        if (response.body() != null && response.body().size() < QuestionTeacherNewListFragment.getPageSize(fragment)) {
            QuestionTeacherNewListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        try {
            QuestionTeacherNewListFragment.getAdapter(fragment).entities.addAll(response.body());
            QuestionTeacherNewListFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionUserBean>> call, Throwable t) {
    }

    public QuestionTeacherNewLoadMoreCallback(QuestionTeacherNewListFragment fragment) {
        this.fragment = fragment;
    }
}
