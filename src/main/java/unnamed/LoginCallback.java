/*
 * Handles the result of the login request. On success it stores the returned user and token,
 * registers the push alias and tags, closes the progress dialog, records the sign-in with
 * analytics and posts a login-success event on the default EventBus. On an error status or a
 * transport failure it shows the message in the activity's header and closes the dialog.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.LoginAppSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.JpushHelper;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<UserBean> {

    final LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserBean> call, Response<UserBean> response) {

        // An empty body counts as failure even with a 2xx status, because every later step reads
        // fields from the body.
        if (!response.isSuccessful() || response.body() == null) {
            activity.showHeadError(response.message());
            activity.dismissProgressDialog();
            return;
        }

        AccountHelper.saveUser(response.body());
        AccountHelper.saveToken(response.body().token);

        new JpushHelper().requestSetAliasAndTag(activity.mContext, response.body());

        activity.dismissProgressDialog();

        MobclickAgent.onProfileSignIn(response.body().username);

        // The callback itself does not close the login screen; listeners of this event react to
        // the successful login.
        EventBus.getDefault().post(new LoginAppSuccessEvent());
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.showHeadError(t.getMessage());
        // The verification code field is emptied, so a retried login starts without the old code.
        LoginActivity.getVerificationCodeEditText(activity).setText("");
        activity.dismissProgressDialog();
    }

}
