/*
 * Loads the question user's profile for QuestionAskActivity. A body is stored in wxUserBean, the
 * loading state is hidden and the header is refreshed. A null body or a failure only shows the
 * error in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskUserCallback implements Callback<QuestionUserBean> {
	final QuestionAskActivity activity;

	public QuestionAskUserCallback(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<QuestionUserBean> call, Response<QuestionUserBean> response) {
		QuestionUserBean body = response.body();
		if (body == null) {
			// Submitting reads wxUserBean.price, so the loading cover stays over the form.
			activity.showHeadError(response.message());
			return;
		}
		activity.hideLoading();
		// Stored on the activity for later reads, such as the share listener's use of wx_share.
		activity.wxUserBean = body;
		QuestionAskActivity.refreshHeader(activity);
	}

	@Override
	public void onFailure(Call<QuestionUserBean> call, Throwable t) {
		activity.showHeadError(t.getMessage());
	}
}
