/*
 * Hides the activity's head error bar on the UI thread, where HideHeadErrorTimerTask posts it.
 */
package unnamed;

class HideHeadErrorTaskRunnable implements Runnable {
    final HideHeadErrorTimerTask task;

    HideHeadErrorTaskRunnable(HideHeadErrorTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideHeadError();
    }
}
