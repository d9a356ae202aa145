/*
 * Loads a fresh first page of QuestionMyAskBean rows into MyQuestionUnAnswerFragment's adapter and
 * toggles the empty view to match. The refresh spinner is stopped whether the body is null, the
 * request succeeds or the request fails.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionUnAnswerFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuestionUnAnswerRefreshCallback implements Callback<List<QuestionMyAskBean>> {
    final MyQuestionUnAnswerFragment fragment;

    public MyQuestionUnAnswerRefreshCallback(MyQuestionUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionMyAskBean>> call, Response<List<QuestionMyAskBean>> response) {
        // When the body is null the earlier rows stay, and only the spinner is turned off.
        if (response.body() == null) {
            MyQuestionUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        // No rows shows the empty view, and any rows hide it, so every refresh decides that state
        // anew.
        if(response.body().size() == 0) {
            MyQuestionUnAnswerFragment.doShowEmptyView(fragment);
        } else {
            MyQuestionUnAnswerFragment.doHideEmptyView(fragment);
        }
        // Against a page size of 10, a first page of 8 is short, so the adapter is marked
        // load-ended right away.
        if (response.body().size() < MyQuestionUnAnswerFragment.getPageSize(fragment)) {
            MyQuestionUnAnswerFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // The response list itself becomes the adapter's entities, and later load-more pages
        // append into it.
        MyQuestionUnAnswerFragment.getAdapter(fragment).entities = response.body();
        MyQuestionUnAnswerFragment.getAdapter(fragment).notifyDataSetChanged();
        MyQuestionUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionMyAskBean>> call, Throwable t) {
        MyQuestionUnAnswerFragment.getRefreshLayout(fragment).setRefreshing(false);
    }
}
