/*
 * Replaces the list with a freshly fetched first page and shows or hides the empty view to match.
 * The refresh spinner is stopped on every path: null body, success and failure.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAskHasAnswerRefreshCallback implements Callback<List<QuestionBean>> {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerRefreshCallback(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        // With a null body the old entries stay in place, and only the spinner is stopped.
        if (response.body() == null) {
            MyAskHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // An empty page shows the empty view, and any rows hide it again, so a later non-empty
        // refresh undoes an earlier empty state.
        if(response.body().size() == 0) {
            MyAskHasAnswerListFragment.showEmptyView(fragment);
        } else {
            MyAskHasAnswerListFragment.hideEmptyView(fragment);
        }

        // The same short-page rule as load-more applies: 3 rows against a page size of 10 marks
        // the end of data.
        if (response.body().size() < MyAskHasAnswerListFragment.getPageSize(fragment)) {
            MyAskHasAnswerListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // The adapter now holds the response list object itself, so later load-more pages are
        // appended to this same list.
        MyAskHasAnswerListFragment.getAdapter(fragment).entities = response.body();
        MyAskHasAnswerListFragment.getAdapter(fragment).notifyDataSetChanged();
        MyAskHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
        MyAskHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
