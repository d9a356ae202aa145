/*
 * Click listener that finishes the held QuestionAskActivity whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;

public class QuestionAskCloseListener implements View.OnClickListener {
	final QuestionAskActivity activity;

	public QuestionAskCloseListener(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
