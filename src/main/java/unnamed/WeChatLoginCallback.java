/*
 * Finishes the WeChat login step. The response body is logged. A missing body or an empty unionid
 * shows a retry toast and leaves the screen open. Otherwise it saves the unionid, a WeChat user
 * built from the reply's nickname and avatar, and the token when one is present. It then posts a
 * refresh event, starts the user info refresh service and closes the screen with RESULT_OK. A
 * transport failure closes the dialog, prints the stack trace and shows the message in a toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.bean.question.QuestionWxLoginUserBean;
import cn.evmerix.xiangjian.event.WxUserInfoRefreshEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.service.UserInfoRefreshIntentService;
import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeChatLoginCallback implements Callback<QuestionWxLoginUserBean> {

    final LoginByWeChatActivity activity;

    public WeChatLoginCallback(LoginByWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<QuestionWxLoginUserBean> call, Response<QuestionWxLoginUserBean> response) {
        QuestionWxLoginUserBean bean = response.body();
        Logger.i("bean:" + bean);
        if (bean != null) {
            if (TextUtils.isEmpty(bean.unionid)) {
                activity.dismissProgressDialog();
                ToastHelper.ShowToast("登录失败，请重试", activity.mContext);
            } else {
                AccountHelper.saveUnionId(bean.unionid);
                // The reply's avatar field is copied into headimgurl, the name the stored WeChat
                // user uses for it.
                QuestionUserBean userBean = new QuestionUserBean();
                userBean.nickname = bean.nickname;
                userBean.headimgurl = bean.avatar;
                AccountHelper.saveWxUser(userBean);
                // An empty token is skipped, so any token already stored is left as it is.
                if (!TextUtils.isEmpty(bean.token)) {
                    AccountHelper.saveToken(bean.token);
                }
                EventBus.getDefault().post(new WxUserInfoRefreshEvent());
                UserInfoRefreshIntentService.start(activity.mContext);
                activity.dismissProgressDialog();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            activity.dismissProgressDialog();
            ToastHelper.ShowToast("登录失败，请重试", activity.mContext);
        }
    }

    @Override
    public void onFailure(Call<QuestionWxLoginUserBean> call, Throwable t) {
        activity.dismissProgressDialog();
        t.printStackTrace();
        ToastHelper.ShowToast(t.getMessage(), activity.mContext);
    }
}
