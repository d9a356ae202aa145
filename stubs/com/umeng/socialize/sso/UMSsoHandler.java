// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): a platform added to the SDK, with the client app it
// signs in and shares through. Whether that client is on the device is asked of the package manager.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    protected final Context context;
    private String targetUrl;
    private String title;

    protected UMSsoHandler(Context context) {
        this.context = context;
    }

    public abstract SHARE_MEDIA getPlatform();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClientInstalled() {
        return isClientInstalled(context, getPlatform());
    }

    public int getRequestCode() {
        return 10100 + getPlatform().ordinal();
    }

    /**
     * The answer of the client's sign-in screen. Sign-in never reaches a client here (none is
     * installed that the stand-in could start), so no sign-in waits for this answer.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isClientInstalled(Context context, SHARE_MEDIA platform) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
