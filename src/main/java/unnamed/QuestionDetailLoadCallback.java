/*
 * Loads the question shown by QuestionDetailActivity. A body is stored with setQuestion, the
 * loading state is hidden and renderQuestion draws it. A null body becomes a failure carrying the
 * HTTP message, and that failure only shows the error in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionDetailLoadCallback implements Callback<QuestionBean> {
	final QuestionDetailActivity activity;

	public QuestionDetailLoadCallback(QuestionDetailActivity activity) {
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
		activity.hideLoading();
		QuestionDetailActivity.setQuestion(activity, response.body());

		QuestionDetailActivity.renderQuestion(activity);
	}

	@Override
	public void onFailure(Call<QuestionBean> call, Throwable t) {
		activity.showHeadError(t.getMessage());

	}
}
