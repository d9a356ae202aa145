/*
 * Replaces QuestionAskActivity's question list with the first page the server returns. A page
 * shorter than getPageSize marks the adapter as at its end. A null body or a failure leaves the
 * current list unchanged.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskListRefreshCallback implements Callback<List<QuestionBean>> {
	final QuestionAskActivity activity;

	public QuestionAskListRefreshCallback(QuestionAskActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获取问题回调
	 */
	@Override
	public void onResponse(Call<List<QuestionBean>> call, Response<List<QuestionBean>> response) {
		if (response.body() == null) {
			return;
		}
		if (response.body().size() < QuestionAskActivity.getPageSize(activity)) {
			QuestionAskActivity.getAdapter(activity).setIsLoadEnd();
		}
		// The response's list object itself becomes entities, so later load-more pages are
		// appended to this same list.
		QuestionAskActivity.getAdapter(activity).entities = response.body();
		QuestionAskActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
	}
}
