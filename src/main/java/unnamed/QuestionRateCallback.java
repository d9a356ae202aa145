/*
 * Applies the result of rating an answer as helpful or unhelpful. On success it swaps the rating
 * controls for the owner layout, posts QuestionRateSuccess with the question id and the choice,
 * raises the matching counter on the stored question, marks it as rated and redraws the counts. A
 * failure, including an unsuccessful reply, shows a toast and turns the rating radios back on.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.event.QuestionRateSuccess;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionRateCallback implements Callback<String> {
    final QuestionDetailActivity activity;
    /**
     * A positive value means helpful; zero or a negative value counts as unhelpful.
     */
    final int isHelpful;

    public QuestionRateCallback(QuestionDetailActivity activity, int isHelpful) {
        this.activity = activity;
        this.isHelpful = isHelpful;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();
        QuestionDetailActivity.getRateLayout(activity).setVisibility(View.GONE);
        QuestionDetailActivity.getOwnerLayout(activity).setVisibility(View.VISIBLE);

        // 已评价
        EventBus.getDefault().post(new QuestionRateSuccess(QuestionDetailActivity.getQuestionId(activity), isHelpful));

        // For example, an isHelpful of 1 raises helpfulCount by one, while 0 raises
        // unhelpfulCount.
        if (isHelpful > 0)
            ++QuestionDetailActivity.getQuestion(activity).helpfulCount;
        else
            ++QuestionDetailActivity.getQuestion(activity).unhelpfulCount;

        // The counts are changed on the local question object, so updateCounts can show the new
        // totals without another request.
        QuestionDetailActivity.getQuestion(activity).setHasRate();
        QuestionDetailActivity.updateCounts(activity);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.dismissProgressDialog();
        // The toast shows the HTTP reason phrase for a reply sent on from onResponse, or the
        // call's own error message otherwise.
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
        //enable
        QuestionDetailActivity.getHelpfulRadio(activity).setEnabled(true);
        // Turning both radios back on and clearing the group lets the user make a choice again.
        QuestionDetailActivity.getUnhelpfulRadio(activity).setEnabled(true);
        // uncheck
        QuestionDetailActivity.getRateGroup(activity).clearCheck();
    }
}
