/*
 * UI-thread step posted by BaseHeadFragmentErrorTimerTask; it reaches the fragment through that
 * task and hides its head error.
 */
package unnamed;

class BaseHeadFragmentHideErrorRunnable implements Runnable {
    final BaseHeadFragmentErrorTimerTask timerTask;

    BaseHeadFragmentHideErrorRunnable(BaseHeadFragmentErrorTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.fragment.hideHeadError();
    }
}
