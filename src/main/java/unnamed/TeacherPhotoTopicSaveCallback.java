/*
 * Retrofit callback for saving the teacher's photo topic. The progress dialog is closed first in
 * every case; an error then goes to the head banner. On success it starts a user info refresh,
 * shows a saved toast and starts the pending review step.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherPhotoTopicManagerActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeacherPhotoTopicSaveCallback implements Callback<UserBean> {
    final TeacherPhotoTopicManagerActivity activity;

    public TeacherPhotoTopicSaveCallback(TeacherPhotoTopicManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
        activity.dismissProgressDialog();
        if (!response.isSuccessful()) {
            activity.showHeadError(response.message());
            return;
        }
        UserInfoRefreshIntentService.start(activity.mContext);
        ToastHelper.ShowToast("已保存", activity.mContext);
        TeacherPhotoTopicManagerActivity.invokePendingReview(activity);
    }

    /**
     * Reached when no HTTP response arrives, for example on a network error; the throwable's
     * message is shown in the head banner.
     */
    @Override
    public void onFailure(Call<UserBean> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
