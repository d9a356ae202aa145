/*
 * Watches the chat client's connection for the main activity. A connect is only logged. Each
 * disconnect posts a status task with its error code to the UI thread, so the handling, which may
 * start an activity, runs there.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

import com.hyphenate.EMConnectionListener;
import com.orhanobut.logger.Logger;

public class MainConnectionListener implements EMConnectionListener {
    final MainActivity activity;
    private MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    public MainConnectionListener(MainActivity activity, MainConnectionListenerAccess access) {
        this(activity);
    }

    @Override
    public void onConnected() {
        Logger.i( "已连接环信服务器");
    }

    @Override
    public void onDisconnected(int error) {
        activity.runOnUiThread(new MainConnectionStatusTask(this, error));
    }
}
