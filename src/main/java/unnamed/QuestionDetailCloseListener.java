package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

/**
 * Click listener that finishes the held QuestionDetailActivity whenever the view it is attached to
 * is clicked.
 */
public class QuestionDetailCloseListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	public QuestionDetailCloseListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
