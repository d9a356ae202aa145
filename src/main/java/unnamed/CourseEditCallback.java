/*
 * Handles the reply to saving course edits. Success dismisses the progress dialog, posts
 * CourseEditSuccessEvent and finishes the screen. An unsuccessful reply goes to onFailure with the
 * HTTP message, which shows the error but, unlike the add callback, leaves the screen open.
 */
package unnamed;

import cn.evmerix.xiangjian.event.CourseEditSuccessEvent;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseEditActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseEditCallback implements Callback<String> {
    final TeacherCourseEditActivity activity;

    public CourseEditCallback(TeacherCourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();

        EventBus.getDefault().post(new CourseEditSuccessEvent());
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
