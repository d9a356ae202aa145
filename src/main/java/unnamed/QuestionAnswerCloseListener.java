/*
 * Click listener that finishes the held QuestionAnswerActivity whenever the view it is attached to
 * is clicked.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionAnswerActivity;

public class QuestionAnswerCloseListener implements View.OnClickListener {
	final QuestionAnswerActivity activity;

	public QuestionAnswerCloseListener(QuestionAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
