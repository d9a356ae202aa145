// Stand-in for the Umeng social SDK 4.x (com.umeng.socialize): the share/sign-in platforms, with the client app
// each one needs on the device.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    SINA("新浪微博", "com.sina.weibo"),
    TENCENT("腾讯微博", "com.tencent.WBlog");

    private final String showName;
    private final String clientPackage;

    SHARE_MEDIA(String showName, String clientPackage) {
        this.showName = showName;
        this.clientPackage = clientPackage;
    }

    public String getShowName() {
        return showName;
    }

    public String getClientPackage() {
        return clientPackage;
    }
}
