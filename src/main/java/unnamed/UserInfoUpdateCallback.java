/*
 * Completes the profile update. On an HTTP success it closes the progress dialog, starts the user
 * info refresh service and finishes the screen. An error status becomes a Throwable that carries
 * the code and message, so onFailure shows it in the header and the screen stays open.
 */
package unnamed;

import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.activity.UserInfoActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoUpdateCallback implements Callback<JSONObject> {

    final UserInfoActivity activity;

    public UserInfoUpdateCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (!response.isSuccessful()) {
            // For example, a 404 reply with the message Not Found is shown as "404 Not Found".
            onFailure(call, new Throwable(response.code() + " " + response.message()));
            return;
        }
        activity.dismissProgressDialog();
        UserInfoRefreshIntentService.start(activity.mContext);
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
