/*
 * Appends the next page of questions to the list adapter when a load-more request returns, and
 * marks the list ended when the page comes back short.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionListLoadMoreCallback implements Callback<List<QuestionBean>> {
    final QuestionListFragment fragment;

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        if (response.body() == null) {
            return;
        }
        // A page smaller than the page size means no more data, e.g. 7 items with a page size of
        // 10 sets load end; a full page leaves it open.
        if (response.body().size() < QuestionListFragment.getPageSize(fragment)) {
            QuestionListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        try {
            QuestionListFragment.getAdapter(fragment).entities.addAll(response.body());
            QuestionListFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
    }

    public QuestionListLoadMoreCallback(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
