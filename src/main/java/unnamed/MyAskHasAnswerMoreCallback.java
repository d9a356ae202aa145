/*
 * Appends one further page of QuestionBean results to the fragment's adapter and redraws the list
 * when the reply carries a body.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.MyAskHasAnswerListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAskHasAnswerMoreCallback implements Callback<List<QuestionBean>> {
    final MyAskHasAnswerListFragment fragment;

    public MyAskHasAnswerMoreCallback(MyAskHasAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        // A null body leaves the list as it was and does not mark the end of data.
        if (response.body() == null) {
            return;
        }
        // A short page is treated as the last one. With a page size of 10, a reply of 7 marks the
        // adapter load-ended, while a reply of exactly 10 keeps load-more active.
        if (response.body().size() < MyAskHasAnswerListFragment.getPageSize(fragment)) {
            MyAskHasAnswerListFragment.getAdapter(fragment).setIsLoadEnd();
        }
        // Any exception while appending or notifying is printed and swallowed, so the callback
        // never throws into Retrofit.
        try {
            MyAskHasAnswerListFragment.getAdapter(fragment).entities.addAll(response.body());
            MyAskHasAnswerListFragment.getAdapter(fragment).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
    }
}
