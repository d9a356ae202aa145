/*
 * Handles the server's reply to the user info submission. A successful reply stores the returned
 * user through AccountHelper, dismisses the progress dialog and closes the screen. An unsuccessful
 * reply or a network failure dismisses the dialog and shows the message in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.CompleteUserInfoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteUserInfoSubmitCallback implements Callback<UserBean> {
    final CompleteUserInfoActivity activity;
    public CompleteUserInfoSubmitCallback(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
        if (!response.isSuccessful()) {
            activity.dismissProgressDialog();
            activity.showHeadError(response.message());
            return;
        }
        // The user is stored before finish, so it is already saved when the screen closes.
        AccountHelper.saveUser(response.body());
        activity.dismissProgressDialog();
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
