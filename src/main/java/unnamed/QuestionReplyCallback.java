/*
 * Handles the server's reply to an answer posted from QuestionAnswerActivity. The progress dialog
 * closes first, and a non-2xx status or missing body shows the HTTP message in the header. On
 * success it shows a toast, posts QuestionReplySuccessEvent with the question id, opens the
 * returned question's detail screen and finishes this screen.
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

public class QuestionReplyCallback implements Callback<QuestionBean> {
	final QuestionAnswerActivity activity;

	public QuestionReplyCallback(QuestionAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<QuestionBean> call, Response<QuestionBean> response) {
		activity.dismissProgressDialog();
		if (!response.isSuccessful() || response.body() == null) {
			activity.showHeadError(response.message());
			return;
		}
		ToastHelper.ShowToast("已成功回复", activity.mContext);
		EventBus.getDefault().post(new QuestionReplySuccessEvent(QuestionAnswerActivity.getQuestionId(activity)));
		// The returned id is a string parsed with Integer.parseInt, so non-numeric text throws
		// here, after the event has already been posted.
		QuestionDetailActivity.open(activity.mContext, Integer.parseInt(response.body().id));
		activity.finish();
	}

	@Override
	public void onFailure(Call<QuestionBean> call, Throwable t) {
		activity.dismissProgressDialog();
		activity.showHeadError(t.getMessage());
	}
}
