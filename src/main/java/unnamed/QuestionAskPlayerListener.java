/*
 * Receives playback events from Mp3PlayService and passes them to the question list adapter: a new
 * question id goes to setPlayingId, and completion calls setPlayComplete. It reaches the activity
 * through its owning connection.
 */
package unnamed;

import cn.evmerix.xiangjian.service.Mp3PlayService;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

class QuestionAskPlayerListener implements Mp3PlayService.Listener {
	final QuestionAskServiceConnection connection;

	QuestionAskPlayerListener(QuestionAskServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onPlayNew(int questionId) {
		QuestionAskActivity.getAdapter(connection.activity).setPlayingId(questionId);
	}

	@Override
	public void onPlayComplete() {
		QuestionAskActivity.getAdapter(connection.activity).setPlayComplete();
	}
}
