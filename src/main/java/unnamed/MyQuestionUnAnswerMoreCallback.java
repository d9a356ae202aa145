/*
 * Appends another page of QuestionMyAskBean rows to the adapter of MyQuestionUnAnswerFragment and
 * redraws the list when the reply has a body.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyQuestionUnAnswerFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQuestionUnAnswerMoreCallback implements Callback<List<QuestionMyAskBean>> {
    final MyQuestionUnAnswerFragment fragment;

    public MyQuestionUnAnswerMoreCallback(MyQuestionUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionMyAskBean>> call, Response<List<QuestionMyAskBean>> response) {
        // A null body leaves the rows as they were and does not end paging.
        if (response.body() == null) {
            return;
        }
        // A reply shorter than the page size is the last page: 2 rows against 10 calls
        // setIsLoadEnd, and a full 10 keeps paging open.
        if (response.body().size() < MyQuestionUnAnswerFragment.getPageSize(fragment)) {
            MyQuestionUnAnswerFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // Exceptions while appending or notifying are printed and kept from propagating.
        try {
            MyQuestionUnAnswerFragment.getAdapter(fragment).entities.addAll(response.body());
            MyQuestionUnAnswerFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionMyAskBean>> call, Throwable t) {
    }
}
