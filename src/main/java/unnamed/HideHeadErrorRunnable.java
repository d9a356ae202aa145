/*
 * Hides the activity's head error bar; HideHeadErrorTask posts it to the UI thread.
 */
package unnamed;

class HideHeadErrorRunnable implements Runnable {
    final HideHeadErrorTask task;

    HideHeadErrorRunnable(HideHeadErrorTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.hideHeadError();
    }
}
