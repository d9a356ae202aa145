/*
 * Fetches the shown question again. A body replaces the stored question and refreshTeacherButton
 * updates that button; the loading state is left alone and renderQuestion is not called. A null
 * body becomes a failure shown in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionDetailRefreshCallback implements Callback<QuestionBean> {
	final QuestionDetailActivity activity;

	public QuestionDetailRefreshCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取问题回调
	 */
	@Override
	public void onResponse(Call<QuestionBean> call, Response<QuestionBean> response) {
		if (response.body() == null) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		QuestionDetailActivity.setQuestion(activity, response.body());
		QuestionDetailActivity.refreshTeacherButton(activity);
	}

	@Override
	public void onFailure(Call<QuestionBean> call, Throwable t) {
		activity.showHeadError(t.getMessage());
	}
}
