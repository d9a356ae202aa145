/*
 * Retrofit callback for saving the teacher's profile edits. It reports errors in the activity's
 * head banner; on success it starts a user info refresh and shows the pending status.
 */
package unnamed;

import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherInfoEditActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherInfoEditSaveCallback implements Callback<String> {
    final TeacherInfoEditActivity activity;

    public TeacherInfoEditSaveCallback(TeacherInfoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * Only successful HTTP responses count as saved; error status codes are reported. The user
     * info refresh starts before the dialog closes.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            activity.showHeadError(response.message());
            activity.dismissProgressDialog();
            return;
        }
        // 发起刷新
        UserInfoRefreshIntentService.start(activity.mContext);

        activity.dismissProgressDialog();
        TeacherInfoEditActivity.showPendingStatusOf(activity);
    }

    /**
     * Retrofit calls onFailure when no HTTP response arrived, such as on a network or conversion
     * error. The throwable's message is shown and the progress dialog is closed.
     */
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.showHeadError(t.getMessage());
        activity.dismissProgressDialog();
    }
}
