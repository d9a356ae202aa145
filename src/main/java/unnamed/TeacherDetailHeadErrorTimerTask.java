/*
 * Timer task that hides the teacher detail header error. A TimerTask runs on the timer's own
 * thread, so run posts a HideHeadErrorTask to the activity's UI thread, and that task calls
 * hideHeadError.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

import java.util.TimerTask;

public class TeacherDetailHeadErrorTimerTask extends TimerTask {
	final TeacherDetailActivity activity;

	public TeacherDetailHeadErrorTimerTask(TeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new HideHeadErrorTask(this));
	}

	static class HideHeadErrorTask implements Runnable {
		final TeacherDetailHeadErrorTimerTask timerTask;

		HideHeadErrorTask(TeacherDetailHeadErrorTimerTask timerTask) {
			this.timerTask = timerTask;
		}

		@Override
		public void run() {
			timerTask.activity.hideHeadError();
		}
	}
}
