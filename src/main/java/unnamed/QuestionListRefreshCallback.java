/*
 * Replaces the question list with the first page after a pull-to-refresh, and stops the refresh
 * spinner on every outcome, including error status, empty body and network failure.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionListRefreshCallback implements Callback<List<QuestionBean>> {
    final QuestionListFragment fragment;

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            QuestionListFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // This callback only sets load end, it never clears it; a short first page such as 3 of 10
        // stops further paging.
        if (response.body().size() < QuestionListFragment.getPageSize(fragment)) {
            QuestionListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // The response list itself becomes the adapter's entities, so later load-more pages are
        // appended to this same list object.
        QuestionListFragment.getAdapter(fragment).entities = response.body();
        QuestionListFragment.getAdapter(fragment).notifyDataSetChanged();

        QuestionListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
        QuestionListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    public QuestionListRefreshCallback(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
