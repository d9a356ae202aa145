/*
 * Handles the result of the verification-code login request for LoginVerificationCodeActivity. A
 * response with a body stores the user and token through AccountHelper, sets the push alias and
 * tag, closes the progress dialog, records the sign-in with MobclickAgent and posts
 * LoginAppSuccessEvent. A missing body is routed into onFailure, which shows the message in the
 * header, clears the code field and closes the dialog.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.event.LoginAppSuccessEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.JpushHelper;
import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback2 implements Callback<UserBean> {
	final LoginVerificationCodeActivity activity;

	public LoginCallback2(LoginVerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<UserBean> call, Response<UserBean> response) {
		if (response.body() == null) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		AccountHelper.saveUser(response.body());
		AccountHelper.saveToken(response.body().token);

		JpushHelper pushHelper = new JpushHelper();
		pushHelper.requestSetAliasAndTag(activity.mContext, response.body());

		activity.dismissProgressDialog();

		MobclickAgent.onProfileSignIn(response.body().username);

		EventBus.getDefault().post(new LoginAppSuccessEvent());
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		activity.showHeadError(t.getMessage());
		// The entered code is cleared after every failure, including the missing-body case routed
		// here from onResponse.
		LoginVerificationCodeActivity.getCodeEditText(activity).setText("");
		activity.dismissProgressDialog();
	}
}
