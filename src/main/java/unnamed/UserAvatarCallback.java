/*
 * Handles the avatar upload response on the user info screen. The returned user is saved through
 * AccountHelper and its avatar is handed to the activity's profile update step. A missing body
 * goes to onFailure, which closes the progress dialog and shows the error in the header.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAvatarCallback implements Callback<UserBean> {

    final UserInfoActivity activity;

    public UserAvatarCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
        if (response.body() == null) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        AccountHelper.saveUser(response.body());
        activity.invokeUpdateProfile(response.body().avatar);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }

}
