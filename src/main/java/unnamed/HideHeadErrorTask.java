/*
 * Timer task that hides the activity's head error bar; because a TimerTask runs on the timer's
 * background thread, it posts the hide to the UI thread.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.BaseHeadActivity;

import java.util.TimerTask;

public class HideHeadErrorTask extends TimerTask {
    final BaseHeadActivity activity;

    public HideHeadErrorTask(BaseHeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HideHeadErrorRunnable(this));
    }
}
