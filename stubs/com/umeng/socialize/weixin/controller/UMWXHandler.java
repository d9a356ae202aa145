// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): the WeChat platform, for chats or, with
// setToCircle(true), for the timeline.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    private boolean toCircle;
    private boolean showCompressToast = true;
    private boolean refreshTokenAvailable;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void showCompressToast(boolean show) {
        this.showCompressToast = show;
    }

    /** Whether a stored WeChat sign-in may be renewed; none is ever stored here. */
    public void setRefreshTokenAvailable(boolean available) {
        this.refreshTokenAvailable = available;
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
    }
}
