/*
 * Listens for the result of WeChat authorization through the Umeng social SDK. Start shows a
 * toast. Error, cancel and a reply without an openid each show a toast and close the progress
 * dialog. A reply with an openid posts a WeChatAuthRunnable to the UI thread, which fetches the
 * WeChat user info with the token and openid.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.evmerix.xiangjian.ui.activity.login.LoginByWeChatActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class WeChatAuthListener implements SocializeListeners.UMAuthListener {

    final LoginByWeChatActivity activity;

    public WeChatAuthListener(LoginByWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        ToastHelper.ShowToast("正在跳转到微信…", activity.mContext);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        ToastHelper.ShowToast("授权错误", activity.mContext);
        activity.dismissProgressDialog();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        final String open_id = bundle.getString("openid");
        final String access_token = bundle.getString("access_token");
        if (TextUtils.isEmpty(open_id)) {
            ToastHelper.ShowToast("授权失败", activity.mContext);
            activity.dismissProgressDialog();
        } else {
            // The runnable reaches the activity through this listener, so the listener is passed
            // instead of the activity.
            activity.runOnUiThread(new WeChatAuthRunnable(this, access_token, open_id));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity.mContext, "用户取消授权", Toast.LENGTH_SHORT).show();
        activity.dismissProgressDialog();
    }
}
