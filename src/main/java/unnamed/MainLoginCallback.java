/*
 * Receives the chat login result and hands it to the UI thread: success runs MainLoginSuccessTask
 * and any error runs MainLoginFailureTask. The error code, message and progress are dropped.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.MainActivity;

import com.hyphenate.EMCallBack;

public class MainLoginCallback implements EMCallBack {
    final MainActivity activity;
    public MainLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new MainLoginSuccessTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new MainLoginFailureTask(this));
    }
}
