/*
 * Appends a further page of QuestionMyAskBean results to the adapter of MyAskUnAnswerFragment and
 * redraws the list when the reply has a body.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskUnAnswerFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAskUnAnswerMoreCallback implements Callback<List<QuestionMyAskBean>> {
    final MyAskUnAnswerFragment fragment;

    public MyAskUnAnswerMoreCallback(MyAskUnAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionMyAskBean>> call, Response<List<QuestionMyAskBean>> response) {
        // With no body, nothing changes and load-more stays enabled.
        if (response.body() == null) {
            return;
        }
        // Fewer rows than the page size ends paging: for example, 4 rows against 10 calls
        // setIsLoadEnd, while a full 10 does not.
        if (response.body().size() < MyAskUnAnswerFragment.getPageSize(fragment)) {
            MyAskUnAnswerFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // Exceptions from appending or notifying are printed and not rethrown.
        try {
            MyAskUnAnswerFragment.getAdapter(fragment).entities.addAll(response.body());
            MyAskUnAnswerFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionMyAskBean>> call, Throwable t) {
    }
}
