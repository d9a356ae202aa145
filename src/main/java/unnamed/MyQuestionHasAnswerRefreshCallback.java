/*
 * Fills MyQuestionHasAnswerListFragment's adapter with a newly fetched first page of QuestionBean
 * rows, shows or hides the empty view, and turns the refresh spinner off on the null-body, success
 * and failure paths alike.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuestionHasAnswerRefreshCallback implements Callback<List<QuestionBean>> {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerRefreshCallback(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        // A null body keeps the existing rows, and only the spinner is stopped.
        if (response.body() == null) {
            MyQuestionHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // The empty view is shown for zero rows and hidden for one or more, so a non-empty refresh
        // clears an earlier empty state.
        if(response.body().size() == 0) {
            MyQuestionHasAnswerListFragment.doShowEmptyView(fragment);
        } else {
            MyQuestionHasAnswerListFragment.doHideEmptyView(fragment);
        }

        // With a page size of 10, a first page of 5 rows marks the adapter load-ended at once, so
        // load-more will not be triggered.
        if (response.body().size() < MyQuestionHasAnswerListFragment.getPageSize(fragment)) {
            MyQuestionHasAnswerListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // The adapter takes the response list object itself, so appends from later load-more
        // replies go into this list.
        MyQuestionHasAnswerListFragment.getAdapter(fragment).entities = response.body();
        MyQuestionHasAnswerListFragment.getAdapter(fragment).notifyDataSetChanged();
        MyQuestionHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
        MyQuestionHasAnswerListFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
