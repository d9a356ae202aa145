/*
 * Refreshes the signed-in user's data in the background in two independent steps. When a token is
 * stored, it fetches the profile and saves it. It posts LoginAppSuccessEvent only if the app was
 * not yet marked as logged in, then posts UserInfoRefreshEvent, and for teachers also fetches and
 * saves the teacher info. Separately, when isWxLogin() holds, it fetches and saves the
 * question-side user info and posts WxUserInfoRefreshEvent. All requests block on the worker
 * thread in that order.
 */
package cn.evmerix.xiangjian.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.event.LoginAppSuccessEvent;
import cn.evmerix.xiangjian.event.UserInfoRefreshEvent;
import cn.evmerix.xiangjian.event.WxUserInfoRefreshEvent;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.http.api.QuestionApi;
import cn.evmerix.xiangjian.http.api.TeacherApi;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class UserInfoRefreshIntentService extends IntentService {

    public UserInfoRefreshIntentService() {
        super("UserInfoRefreshIntentService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoRefreshIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // 当IntentService实例创建后，执行这里，后台操作结束时调用stopSelf
        Logger.i("UserInfoRefreshIntentService start");
        // A single try spans both steps, so an exception in the profile step also skips the
        // isWxLogin step.
        try {
            if (!TextUtils.isEmpty(AccountHelper.getToken())) {
                UserBean user = AccountApi.getSingleInstance().getProfile().execute().body();
                if (user != null) {
                    // isAppLogin is read before saveUser, so the check reflects the state from
                    // before this refresh.
                    if (!AccountHelper.isAppLogin()) {
                        AccountHelper.saveUser(user);
                        // 发送app登陆的事件
                        EventBus.getDefault().post(new LoginAppSuccessEvent());
                    } else {
                        AccountHelper.saveUser(user);
                    }
                    EventBus.getDefault().post(new UserInfoRefreshEvent());
                    // The teacher info is requested after UserInfoRefreshEvent is posted, so
                    // subscribers may react before saveUserTeacherInfo has run.
                    if (user.isTeacher()) {
                        UserTeacherInfoBean userTeacherInfoBean = TeacherApi.getSingleInstance().getUserTeacherInfo().execute().body();
                        if (userTeacherInfoBean != null) {
                            AccountHelper.saveUserTeacherInfo(userTeacherInfoBean);
                        }
                    }
                }
            }
            if (AccountHelper.isWxLogin()) {
                QuestionUserBean data = QuestionApi.getSingleInstance().getMyXiangWenUserInfo(1)
                        .execute().body();
                // A null body leaves the stored question-side user unchanged and posts no event.
                if (data != null) {
                    AccountHelper.saveWxUser(data);
                    EventBus.getDefault().post(new WxUserInfoRefreshEvent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("UserInfoRefreshIntentService onDestroy");
    }
}
