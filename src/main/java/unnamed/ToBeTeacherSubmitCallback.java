/*
 * Handles the response to submitting the teacher application: on success it refreshes the user
 * info and then saves the stored course with the selected tags, editing it or creating it.
 */
package unnamed;

import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToBeTeacherSubmitCallback implements Callback<String> {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherSubmitCallback(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		if (!response.isSuccessful()) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		// 刷新用户信息
		UserInfoRefreshIntentService.start(activity.mContext);
		// A positive id selects editing, e.g. id 12; an id of 0 or less selects creation.
		if (ToBeTeacherApplyActivity.getCourseList(activity).id > 0) {
			// 编辑课程
			activity.editCourse(ToBeTeacherApplyActivity.getCourseList(activity), ToBeTeacherApplyActivity.getSelectedTagIds(activity));
		} else {
			// 创建课程
			activity.createTopic(ToBeTeacherApplyActivity.getCourseList(activity), ToBeTeacherApplyActivity.getSelectedTagIds(activity));
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		activity.showHeadError(t.getMessage());
		activity.dismissProgressDialog();
	}
}
