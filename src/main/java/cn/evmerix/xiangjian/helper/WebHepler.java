/*
 * Opens pages in the app's WebActivity: one general entry point, plus two agreement pages whose
 * URLs are built by appending a fixed path to ApiConfig's base domain.
 */
package cn.evmerix.xiangjian.helper;

import android.content.Context;

import cn.evmerix.xiangjian.http.ApiConfig;
import cn.evmerix.xiangjian.ui.activity.WebActivity;

public class WebHepler {

    public static void openWeb(Context context, String url, String title) {
        WebActivity.open(context, url, title);
    }

    /**
     * 用户注册协议（服务器页面）
     */
    public static void openRegisterAgreement(Context context) {
        // The path is joined without a separator, so the base domain has to end with a slash.
        openWeb(context, ApiConfig.getBaseDomain() + "agreement/register.html", "用户协议");
    }

    /**
     * 导师协议（服务器页面）
     */
    public static void openToBeTeacherAgreement(Context context) {
        openWeb(context, ApiConfig.getBaseDomain() + "agreement/teacher.html", "导师协议");
    }
}
