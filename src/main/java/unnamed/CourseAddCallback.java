/*
 * Handles the server reply to creating a course. Any reply that is not successful becomes a
 * failure that carries the HTTP message. Both paths dismiss the progress dialog and finish the
 * screen, but a failure first shows the error in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.event.CourseCreateSuccessEvent;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherCourseAddActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseAddCallback implements Callback<String> {
    final TeacherCourseAddActivity activity;

    public CourseAddCallback(TeacherCourseAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            // Routing through onFailure keeps a single error path, and the HTTP reason phrase
            // becomes the message that is shown.
            onFailure(call, new Throwable(response.message()));
            return;
        }
        activity.dismissProgressDialog();

        // The create event is posted only for a successful answer, before the screen finishes.
        EventBus.getDefault().post(new CourseCreateSuccessEvent());
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
        activity.finish();
    }
}
