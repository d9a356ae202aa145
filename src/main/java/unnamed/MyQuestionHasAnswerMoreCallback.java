/*
 * Adds another page of QuestionBean rows to the adapter of MyQuestionHasAnswerListFragment and
 * refreshes the list when the reply has a body.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionHasAnswerListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuestionHasAnswerMoreCallback implements Callback<List<QuestionBean>> {
    final MyQuestionHasAnswerListFragment fragment;

    public MyQuestionHasAnswerMoreCallback(MyQuestionHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        // A reply with a null body is ignored, so the rows and the end-of-data state stay as they
        // were.
        if (response.body() == null) {
            return;
        }
        // A page shorter than the page size ends paging: 9 rows against 10 calls setIsLoadEnd, and
        // exactly 10 leaves load-more on.
        if (response.body().size() < MyQuestionHasAnswerListFragment.getPageSize(fragment)) {
            MyQuestionHasAnswerListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // Failures while appending or notifying are printed and swallowed, so they do not reach
        // Retrofit.
        try {
            MyQuestionHasAnswerListFragment.getAdapter(fragment).entities.addAll(response.body());
            MyQuestionHasAnswerListFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
    }
}
