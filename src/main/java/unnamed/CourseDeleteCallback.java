/*
 * Handles the reply to deleting a course from the edit screen. On success it shows a toast, posts
 * CourseEditSuccessEvent and finishes the screen. On failure, including an unsuccessful reply sent
 * on from onResponse, it shows the error and keeps the screen open.
 */
package unnamed;

import cn.evmerix.xiangjian.event.CourseEditSuccessEvent;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDeleteCallback implements Callback<String> {
    final TeacherCourseEditActivity activity;

    public CourseDeleteCallback(TeacherCourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();

        ToastHelper.ShowToast("已删除", activity.mContext);
        // A deletion posts the same event type that a saved edit posts.
        EventBus.getDefault().post(new CourseEditSuccessEvent());

        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
