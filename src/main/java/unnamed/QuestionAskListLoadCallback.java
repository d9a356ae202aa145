/*
 * Appends the next page of questions to QuestionAskActivity's adapter. A page shorter than
 * getPageSize marks the adapter as at its end. A null body or a failure leaves the list untouched.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskListLoadCallback implements Callback<List<QuestionBean>> {
	final QuestionAskActivity activity;

	public QuestionAskListLoadCallback(QuestionAskActivity activity) {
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
		// With a page size of 10, a response of 7 items sets load-end, while exactly 10 items
		// keeps further loading open.
		if (response.body().size() < QuestionAskActivity.getPageSize(activity)) {
			QuestionAskActivity.getAdapter(activity).setIsLoadEnd();
		}
		try {
			QuestionAskActivity.getAdapter(activity).entities.addAll(response.body());
			QuestionAskActivity.getAdapter(activity).notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call<List<QuestionBean>> call, Throwable t) {
	}
}
