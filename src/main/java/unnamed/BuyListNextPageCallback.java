/*
 * Appends a further page of bought questions to the adapter's list and redraws it. Unlike the
 * first-page callback, it never touches the loading view, the empty view or the refresh spinner.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyListNextPageCallback implements Callback<List<QuestionBean>> {
    final QuestionListBuyActivity activity;

    public BuyListNextPageCallback(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        // The null check means a missing body skips the end test. With a page size of 10, a reply
        // of 10 keeps load-more active, while a reply of 9 ends it.
        if (response.body() != null && response.body().size() < QuestionListBuyActivity.getPageSize(activity))//不满足一页，则屏蔽“加载更多”
            QuestionListBuyActivity.getAdapter(activity).setIsLoadEnd();
        // Any exception from the append is caught and printed, so a bad reply does not escape this
        // callback.
        try {
            QuestionListBuyActivity.getAdapter(activity).entities.addAll(response.body());
            QuestionListBuyActivity.getAdapter(activity).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {

    }
}
