package unnamed;

class HideHeadErrorTask implements Runnable {
	final TeacherDetailHeadErrorTimerTask timerTask;

	HideHeadErrorTask(TeacherDetailHeadErrorTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// Runs on the UI thread, posted there by the timer task.
		timerTask.activity.hideHeadError();
	}
}
