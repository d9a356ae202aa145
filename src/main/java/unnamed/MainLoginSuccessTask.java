/*
 * Runs on the UI thread after a successful chat login. It sets the shared isMyLogin flag that the
 * connection status task reads, loads groups and conversations, notifies the activity, logs the
 * client's state and clears logging-in last.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.Logger;

class MainLoginSuccessTask implements Runnable {
    final MainLoginCallback callback;
    MainLoginSuccessTask(MainLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity.isMyLogin = true;
        // Groups and conversations are loaded before onChatLoginSuccess, so they are in place when
        // the activity is notified.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        MainActivity.onChatLoginSuccess(callback.activity);

        Logger.i( "EMClient.getInstance()登陆聊天服务器成功！");
        Logger.i("EMClient.getInstance() login success:", EMClient.getInstance().getCurrentUser());
        Logger.i("EMClient.getInstance() login isConnected:", EMClient.getInstance().isConnected());

        Logger.i( "EMClient.getInstance() success isLoggedInBefore():" + EMClient.getInstance().isLoggedInBefore());

        Logger.i("EMClient.getInstance() user:" + EMClient.getInstance().getCurrentUser());

        MainActivity.setChatLoggingIn(callback.activity, false);
    }
}
