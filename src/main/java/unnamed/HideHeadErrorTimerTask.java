/*
 * Timer task that hands the head error hide to the UI thread through HideHeadErrorTaskRunnable,
 * since it runs on the timer's own thread.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import java.util.TimerTask;

public class HideHeadErrorTimerTask extends TimerTask {
    final BaseHeadActivity activity;

    public HideHeadErrorTimerTask(BaseHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideHeadErrorTaskRunnable(this));
    }
}
