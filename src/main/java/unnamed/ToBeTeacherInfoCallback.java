/*
 * Fills the base info form with the applicant's saved info when the server returns it, storing it
 * in activity.bean first, then hides the loading view.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.ApplyToBeTeacherBean;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToBeTeacherInfoCallback implements Callback<ApplyToBeTeacherBean> {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherInfoCallback(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ApplyToBeTeacherBean> call, Response<ApplyToBeTeacherBean> response) {
		// A null body or null info keeps the current bean; loading is hidden on every outcome,
		// including failure.
		if (response.body() != null && response.body().info != null) {
			activity.bean = response.body().info;
			ToBeTeacherApplyActivity.getBaseInfoFragment(activity).setBean(activity.bean);
		}
		activity.hideLoading();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		activity.hideLoading();
	}
}
