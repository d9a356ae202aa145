/*
 * Carries the token and openid from the auth listener to the UI thread. There it calls the
 * activity's helper that fetches the WeChat user info, reaching the activity through the
 * listener's field.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;

class WeChatAuthRunnable implements Runnable {

    final WeChatAuthListener listener;
    final String accessToken;
    final String openId;

    WeChatAuthRunnable(WeChatAuthListener listener, String accessToken, String openId) {
        this.listener = listener;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void run() {
        LoginByWeChatActivity.callFetchWxUserInfo(listener.activity, accessToken, openId);
    }
}
