/*
 * Reacts on the UI thread to a chat disconnect code. It shares the static MainActivity.isMyLogin
 * flag with the login success task. Code 2 sets the flag. Code 206 either clears the flag or, if
 * it is already false, clears the push alias and tag, logs out of the account and the chat client
 * and opens the other-device-login screen. Code 207 is only logged, and any other code logs
 * whether the network is reachable.
 */
package unnamed;

import android.content.Intent;

import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.JpushHelper;
import cn.evmerix.xiangjian.ui.activity.MainActivity;
import cn.evmerix.xiangjian.ui.activity.OtherDeviceLoginDialogActivity;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.orhanobut.logger.Logger;

class MainConnectionStatusTask implements Runnable {
    final MainConnectionListener listener;
    final int code;
    MainConnectionStatusTask(MainConnectionListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        Logger.i("EMClient.getInstance() error:" + code);
        if (code == 2) {
            MainActivity.isMyLogin = true;
        } else if (code == 207) {
            Logger.i( "显示帐号已经被移除");
        } else if (code == 206) {

            Logger.i("EMClient.getInstance() isMyLogin:" + MainActivity.isMyLogin);

            // With isMyLogin true, one 206 is absorbed: the flag is reset to false, so a later 206
            // goes on to log out.
            if(!MainActivity.isMyLogin) {
                Logger.i( "显示帐号在其他设备登陆");

                // 退出登陆极光
                new JpushHelper().clearAliasAndTag(MainActivity.getContext(listener.activity));

                // 退出登陆
                AccountHelper.logout();
                // The chat logout runs through a callback. The dialog screen opens without waiting
                // for it, and logout errors are only logged.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errorCode, String error) {
                        Logger.i("EMClient.getInstance() logout error:" + errorCode);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });

                // 跳到其他设备登陆界面
                Intent intent = new Intent(MainActivity.getContext(listener.activity), OtherDeviceLoginDialogActivity.class);
                listener.activity.startActivity(intent);
            }else {
                MainActivity.isMyLogin = false;
            }
        } else {
            if (NetUtils.hasNetwork(listener.activity)) {
                Logger.i( "连接不到聊天服务器");
            } else {
                Logger.i( "当前网络不可用，请检查网络设置");
            }
        }
    }
}
