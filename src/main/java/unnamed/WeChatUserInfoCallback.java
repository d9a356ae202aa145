/*
 * Handles the WeChat user info reply. A missing body goes to onFailure. A body with a non-empty
 * errmsg closes the dialog and shows that message in a toast. A body without errmsg is passed to
 * the activity's helper that logs in with the WeChat user info.
 */
package unnamed;

import android.text.TextUtils;

import cn.evmerix.xiangjian.bean.wx.WxUserInfoBean;
import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeChatUserInfoCallback implements Callback<WxUserInfoBean> {

    final LoginByWeChatActivity activity;

    public WeChatUserInfoCallback(LoginByWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<WxUserInfoBean> call, Response<WxUserInfoBean> response) {
        WxUserInfoBean bean = response.body();
        if (bean == null) {
            onFailure(call, new Throwable(response.message()));
            return;
        }
        // WeChat reports errors inside a normal body through errmsg, so a successful HTTP status
        // alone does not mean the data is usable.
        if (TextUtils.isEmpty(bean.errmsg)) {
            LoginByWeChatActivity.callLoginWithWxUserInfo(activity, bean);
        } else {
            activity.dismissProgressDialog();
            ToastHelper.ShowToast(bean.errmsg, activity.mContext);
        }
    }

    @Override
    public void onFailure(Call<WxUserInfoBean> call, Throwable t) {
        activity.dismissProgressDialog();
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
    }
}
