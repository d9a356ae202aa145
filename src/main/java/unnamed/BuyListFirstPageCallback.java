/*
 * Handles the reply to the first-page request of the bought-question list. It replaces the
 * adapter's whole list with the reply, shows or hides the empty view, and stops both the loading
 * view and the swipe-refresh spinner. A null body goes through onFailure, so the spinner stops on
 * either path.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyListFirstPageCallback implements Callback<List<QuestionBean>> {
    final QuestionListBuyActivity activity;

    public BuyListFirstPageCallback(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
        if (response.body() == null) {
            onFailure(call, null);
            return;
        }
        // An empty list that is present still replaces the adapter's list, so entries from an
        // earlier load are cleared.
        if (response.body().size() == 0) {
            QuestionListBuyActivity.showEmpty(activity);
        } else {
            QuestionListBuyActivity.hideEmpty(activity);
        }
        // A short page means the end of the data. With a page size of 10, a reply of 7 items marks
        // the adapter as load-ended, while a reply of 10 leaves load-more active.
        if (response.body().size() < QuestionListBuyActivity.getPageSize(activity))
            QuestionListBuyActivity.getAdapter(activity).setIsLoadEnd();
        activity.hideLoading();
        // The reply is assigned rather than appended, which is what makes this a first-page load.
        QuestionListBuyActivity.getAdapter(activity).entities = response.body();
        QuestionListBuyActivity.getAdapter(activity).notifyDataSetChanged();
        QuestionListBuyActivity.getRefreshLayout(activity).setRefreshing(false);
    }

    @Override
    public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
        // On failure the empty view is shown, but the adapter's current entries stay in place.
        QuestionListBuyActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.hideLoading();
        QuestionListBuyActivity.showEmpty(activity);
    }
}
