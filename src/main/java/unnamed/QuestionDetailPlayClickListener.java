/*
 * On click, plays the shown question's voice through playMp3 and passes its duration string parsed
 * as an int. For example "30" becomes 30, and non-numeric text throws NumberFormatException.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

public class QuestionDetailPlayClickListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	public QuestionDetailPlayClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playMp3(QuestionDetailActivity.getQuestion(activity).voice, Integer.parseInt(QuestionDetailActivity.getQuestion(activity).duration));
	}
}
