/*
 * Completes an answer submitted from QuestionAnswerActivity. The progress dialog closes before
 * anything else. A non-2xx status or missing body shows the HTTP message in the header. On success
 * it shows a toast, broadcasts QuestionReplySuccessEvent, opens QuestionDetailActivity for the
 * returned question and finishes the answering screen.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.event.QuestionReplySuccessEvent;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionReplySubmitCallback implements Callback<QuestionBean> {
	final QuestionAnswerActivity activity;

	public QuestionReplySubmitCallback(QuestionAnswerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 提交回复回调
	 */
	@Override
	public void onResponse(Call<QuestionBean> call, Response<QuestionBean> response) {
		activity.dismissProgressDialog();
		if (!response.isSuccessful() || response.body() == null) {
			activity.showHeadError(response.message());
			return;
		}
		ToastHelper.ShowToast("已成功回复", activity.mContext);
		// The event carries the activity's question id, not the id in the returned body; the
		// body's id is used only to open the detail screen.
		EventBus.getDefault().post(new QuestionReplySuccessEvent(QuestionAnswerActivity.getQuestionId(activity)));
		QuestionDetailActivity.open(activity.mContext, Integer.parseInt(response.body().id));
		activity.finish();
	}

	@Override
	public void onFailure(Call<QuestionBean> call, Throwable t) {
		activity.dismissProgressDialog();
		activity.showHeadError(t.getMessage());

	}
}
