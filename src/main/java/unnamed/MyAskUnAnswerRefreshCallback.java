/*
 * Puts a newly fetched first page of QuestionMyAskBean rows into MyAskUnAnswerFragment's adapter,
 * switches the empty view on or off, and stops the refresh spinner on each of the null, success
 * and failure paths.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskUnAnswerFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAskUnAnswerRefreshCallback implements Callback<List<QuestionMyAskBean>> {
    final MyAskUnAnswerFragment fragment;

    public MyAskUnAnswerRefreshCallback(MyAskUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionMyAskBean>> call, Response<List<QuestionMyAskBean>> response) {
        // With a null body the current rows are kept, and only the spinner is turned off.
        if (response.body() == null) {
            MyAskUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // Zero rows shows the empty view, and one or more hides it, so each refresh resets that
        // state.
        if(response.body().size() == 0) {
            MyAskUnAnswerFragment.showEmptyView(fragment);
        } else {
            MyAskUnAnswerFragment.hideEmptyView(fragment);
        }
        // A page of 6 with a page size of 10 is short, so the adapter is marked load-ended before
        // the rows are shown.
        if (response.body().size() < MyAskUnAnswerFragment.getPageSize(fragment)) {
            MyAskUnAnswerFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // The response list replaces the adapter's entities outright, and later pages from
        // load-more are added to this same object.
        MyAskUnAnswerFragment.getAdapter(fragment).entities = response.body();
        MyAskUnAnswerFragment.getAdapter(fragment).notifyDataSetChanged();
        MyAskUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionMyAskBean>> call, Throwable t) {
        MyAskUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
