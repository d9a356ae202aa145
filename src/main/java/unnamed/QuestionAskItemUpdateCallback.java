/*
 * Refreshes one row of QuestionAskActivity's question list. A returned QuestionBean replaces the
 * entry at the stored index, then the adapter is redrawn, the progress dialog is closed and the
 * current pay id is reset to 0. A failure shows a toast and does the same cleanup.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskItemUpdateCallback implements Callback<QuestionBean> {
	final QuestionAskActivity activity;
	/**
	 * Position in the adapter's entities, fixed when the callback is built; the entry at that
	 * position when the response arrives is the one replaced.
	 */
	final int index;

	public QuestionAskItemUpdateCallback(QuestionAskActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	/**
	 * 获取问题回调
	 */
	@Override
	public void onResponse(Call<QuestionBean> call, Response<QuestionBean> response) {
		if (response.body() != null) {
			QuestionAskActivity.getAdapter(activity).entities.set(index, response.body());
		}
		// Redrawn even when the body is null, and in that case the old entry stays in place.
		QuestionAskActivity.getAdapter(activity).notifyDataSetChanged();

		activity.dismissProgressDialog();
		QuestionAskActivity.setCurrentPayId(activity, 0);
	}

	@Override
	public void onFailure(Call<QuestionBean> call, Throwable t) {
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);

		activity.dismissProgressDialog();
		QuestionAskActivity.setCurrentPayId(activity, 0);
	}
}
