/*
 * Keeps the account state in the app-wide shared preferences from MyApplication: login flags, the
 * user, the WeChat user and the teacher profile as JSON via GsonConverUtil, plus the token, union
 * id and withdraw account as plain strings. The save methods for the user, WeChat user and teacher
 * profile commit and then post a refresh event on the default EventBus, so subscribers read the
 * new data. saveUser is the only method here that sets isLogin to true, and saveUnionId the only
 * one that sets isWxLogin. logout resets these keys together and then posts LoginOutEvent.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.event.LoginOutEvent;
import cn.evmerix.xiangjian.event.UserInfoRefreshEvent;
import cn.evmerix.xiangjian.event.UserTeacherInfoRefreshEvent;
import cn.evmerix.xiangjian.event.WxUserInfoRefreshEvent;
import cn.evmerix.xiangjian.ui.activity.CompleteUserInfoActivity;
import cn.evmerix.xiangjian.ui.activity.login.LoginActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class AccountHelper {

    /**
     * 是否登陆
     */
    public static boolean isAppLogin() {
        return MyApplication.getSharedPreferences().getBoolean("isLogin", false);
    }

    /**
     * 是否通过微信登陆
     */
    public static boolean isWxLogin() {
        return MyApplication.getSharedPreferences().getBoolean("isWxLogin", false);
    }

    /**
     * 如果没有登陆，就跳转登陆页
     */
    public static boolean isLoginAndOpenLogin(Context context) {
        // This reads the same key as isAppLogin. When it is false, a toast is shown and
        // LoginActivity is started, and false is returned so the caller can stop its action.
        boolean isLogin = MyApplication.getSharedPreferences().getBoolean("isLogin", false);
        if (!isLogin) {
            ToastHelper.ShowToast("请先登录", context);
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return isLogin;
    }

    /**
     * 获取用户信息
     */
    public static UserBean getUser() {
        String userBeanJson = MyApplication.getSharedPreferences().getString("user_bean", "");
        // Returns null when the key was never written or was reset to "" by logout, so callers
        // must check for null.
        return TextUtils.isEmpty(userBeanJson) ? null : (UserBean) GsonConverUtil.jsonToBean(userBeanJson, UserBean.class);
    }

    /**
     * 存储用户信息
     */
    public static void saveUser(UserBean userBean) {
        // Keeps the stored token when the incoming bean has none. For that token to be carried
        // over, saveToken must run before saveUser. A null userBean throws here.
        if (TextUtils.isEmpty(userBean.token))
            userBean.token = getToken();
        // commit writes synchronously, so the event posted next is handled only after getUser can
        // already return the new bean.
        MyApplication.getSharedPreferences().edit().putBoolean("isLogin", true).putString("user_bean", GsonConverUtil.objectToJson(userBean)).commit();
        EventBus.getDefault().post(new UserInfoRefreshEvent());
    }

    /**
     * 获取微信用户信息
     */
    public static QuestionUserBean getWxUser() {
        String userBeanJson = MyApplication.getSharedPreferences().getString("wx_user_bean", "");
        // Returns null when nothing is stored, the same as getUser.
        return TextUtils.isEmpty(userBeanJson) ? null : (QuestionUserBean) GsonConverUtil.jsonToBean(userBeanJson, QuestionUserBean.class);
    }

    /**
     * 存储微信用户信息
     */
    public static void saveWxUser(QuestionUserBean userBean) {
        Logger.i(GsonConverUtil.objectToJson(userBean));
        MyApplication.getSharedPreferences().edit().putString("wx_user_bean", GsonConverUtil.objectToJson(userBean)).commit();
        EventBus.getDefault().post(new WxUserInfoRefreshEvent());
    }

    /**
     * 存储token
     */
    public static void saveToken(String token) {
        MyApplication.getSharedPreferences().edit().putString("token", token).commit();
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return MyApplication.getSharedPreferences().getString("token", "");
    }

    /**
     * 存储unionId，并标记为微信登录
     */
    public static void saveUnionId(String unionId) {
        // Both values go into one commit, so the union id and the WeChat-login flag are always
        // written together.
        MyApplication.getSharedPreferences().edit().putString("UnionId", unionId).putBoolean("isWxLogin", true).commit();
    }

    public static String getUnionId() {
        return MyApplication.getSharedPreferences().getString("UnionId", "");
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // These keys are reset in a single commit. After it, getUser and getWxUser return null and
        // getToken returns "". The teacher profile saved by saveUserTeacherInfo is not among the
        // keys written here.
        MyApplication.getSharedPreferences()
                .edit()
                .putBoolean("isLogin", false)
                .putBoolean("isWxLogin", false)
                .putString("user_bean", "")
                .putString("token", "")
                .putString("UnionId", "")
                .putString("wx_user_bean", "")
                .commit();
        // This is a separate commit, but it also finishes before LoginOutEvent is posted.
        saveWithDrawAlipayAccount("");
        EventBus.getDefault().post(new LoginOutEvent());
    }

    /**
     * 保存提现时的支付宝账号
     */
    public static void saveWithDrawAlipayAccount(String account) {
        MyApplication.getSharedPreferences().edit().putString("alipayAccount", account).commit();
    }

    public static String getWithDrawAlipayAccount() {
        return MyApplication.getSharedPreferences().getString("alipayAccount", "");
    }

    /**
     * 检查信息是否完善
     */
    public static boolean checkIsCompleteUserInfo(Context context) {
        // Precondition: a user must be saved, because getUser returns null when none is stored.
        // The method opens CompleteUserInfoActivity and returns false when realname is null or
        // empty.
        if (TextUtils.isEmpty(getUser().realname)) {
            context.startActivity(new Intent(context, CompleteUserInfoActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 获取老师信息；尚未取到时为空资料
     */
    public static UserTeacherInfoBean getUserTeacherInfo() {
        String userBeanJson = MyApplication.getSharedPreferences().getString("user_teacher_info_bean", "");
        // Unlike getUser, this returns a new empty bean instead of null when nothing is stored.
        return TextUtils.isEmpty(userBeanJson) ? new UserTeacherInfoBean() : (UserTeacherInfoBean) GsonConverUtil.jsonToBean(userBeanJson, UserTeacherInfoBean.class);
    }

    /**
     * 存储老师信息
     */
    public static void saveUserTeacherInfo(UserTeacherInfoBean userBean) {
        Logger.i(GsonConverUtil.objectToJson(userBean));
        MyApplication.getSharedPreferences().edit().putString("user_teacher_info_bean", GsonConverUtil.objectToJson(userBean)).commit();
        EventBus.getDefault().post(new UserTeacherInfoRefreshEvent());
    }
}
