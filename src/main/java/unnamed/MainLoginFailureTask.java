/*
 * Runs on the UI thread after a failed chat login; it clears the activity's logging-in state and
 * logs the failure.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

import com.orhanobut.logger.Logger;

class MainLoginFailureTask implements Runnable {
    final MainLoginCallback callback;

    MainLoginFailureTask(MainLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity.setChatLoggingIn(callback.activity, false);
        Logger.i("main", "登陆聊天服务器失败！");
    }
}
