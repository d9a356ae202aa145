/*
 * Replaces the new-teacher list with the first page after a pull-to-refresh and stops the refresh
 * spinner on every path, including a null body and network failure.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionTeacherNewListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionTeacherNewRefreshCallback implements Callback<List<QuestionUserBean>> {
    final QuestionTeacherNewListFragment fragment;

    @Override
    public void onResponse(Call<List<QuestionUserBean>> call, Response<List<QuestionUserBean>> response) {
        if (response.body() == null) {
            QuestionTeacherNewListFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // A short page, e.g. 4 entries with a page size of 10, marks load end; this callback never
        // clears it.
        if (response.body().size() < QuestionTeacherNewListFragment.getPageSize(fragment)) {
            QuestionTeacherNewListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // Any non-null body is taken without checking the HTTP status; the list object itself
        // becomes the adapter's entities, and later pages append into it.
        QuestionTeacherNewListFragment.getAdapter(fragment).entities = response.body();
        QuestionTeacherNewListFragment.getAdapter(fragment).notifyDataSetChanged();

        QuestionTeacherNewListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionUserBean>> call, Throwable t) {
        QuestionTeacherNewListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    public QuestionTeacherNewRefreshCallback(QuestionTeacherNewListFragment fragment) {
        this.fragment = fragment;
    }
}
