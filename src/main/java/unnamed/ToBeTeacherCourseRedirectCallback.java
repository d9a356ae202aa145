/*
 * After the course request of an application, sends the user to the applying-status screen and
 * closes this one on success and on failure alike, dismissing the progress dialog first.
 */
package unnamed;

import android.content.Intent;

import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyingActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToBeTeacherCourseRedirectCallback implements Callback<String> {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherCourseRedirectCallback(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		// A non-2xx response becomes a Throwable carrying the response message and is handled by
		// onFailure.
		if (!response.isSuccessful()) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		activity.dismissProgressDialog();
		Intent intent = new Intent(activity.mContext, ToBeTeacherApplyingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		// Failure adds a toast saying the teacher application succeeded but course creation
		// failed, then redirects the same way as success.
		activity.dismissProgressDialog();
		ToastHelper.ShowToast("已申请成为导师，课程创建失败", activity.mContext);
		Intent intent = new Intent(activity.mContext, ToBeTeacherApplyingActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
