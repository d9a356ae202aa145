/*
 * Receives the question to be answered for QuestionAnswerActivity. A body is stored with
 * setQuestionBean and then drawn by refreshView, while a missing body is turned into a failure
 * that carries the HTTP message.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.XiangWenQuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAnswerLoadCallback implements Callback<XiangWenQuestionBean> {
	final QuestionAnswerActivity activity;

	public QuestionAnswerLoadCallback(QuestionAnswerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取问题回调
	 */
	@Override
	public void onResponse(Call<XiangWenQuestionBean> call, Response<XiangWenQuestionBean> response) {
		if (response.body() == null) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		// hideLoading runs on this branch and again in onFailure, so the loading state ends on
		// either outcome.
		activity.hideLoading();
		QuestionAnswerActivity.setQuestionBean(activity, response.body());
		QuestionAnswerActivity.refreshView(activity);
	}

	@Override
	public void onFailure(Call<XiangWenQuestionBean> call, Throwable t) {
		// Failure hides the loading state and shows the error in the header.
		activity.hideLoading();
		activity.showHeadError(t.getMessage());

	}
}
