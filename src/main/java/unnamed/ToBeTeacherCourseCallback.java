/*
 * Loads a pending course into the application form: the first waiting course is used if there is
 * one, otherwise the first rejected one, and the choice is stored on the activity and passed to
 * the course submit fragment.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.CourseListApiBean;
import cn.evmerix.xiangjian.ui.activity.ToBeTeacherApplyActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToBeTeacherCourseCallback implements Callback<CourseListApiBean> {
	final ToBeTeacherApplyActivity activity;

	public ToBeTeacherCourseCallback(ToBeTeacherApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<CourseListApiBean> call, Response<CourseListApiBean> response) {
		// A null body, or waiting and rejected lists that are both null or empty, leave the stored
		// course and the fragment unchanged.
		if (response.body() != null) {
			if (response.body().wait != null && response.body().wait.size() > 0) {
				ToBeTeacherApplyActivity.setCourseList(activity, response.body().wait.get(0));
				ToBeTeacherApplyActivity.getCourseSubmitFragment(activity).setCourse(ToBeTeacherApplyActivity.getCourseList(activity));
			} else if (response.body().reject != null && response.body().reject.size() > 0) {
				ToBeTeacherApplyActivity.setCourseList(activity, response.body().reject.get(0));
				ToBeTeacherApplyActivity.getCourseSubmitFragment(activity).setCourse(ToBeTeacherApplyActivity.getCourseList(activity));
			}
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
	}
}
