/*
 * Click listener that passes each click to QuestionDetailActivity.startPay for the held activity.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

public class QuestionDetailBuyClickListener implements View.OnClickListener {
	final QuestionDetailActivity activity;

	public QuestionDetailBuyClickListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QuestionDetailActivity.startPay(activity);
	}
}
