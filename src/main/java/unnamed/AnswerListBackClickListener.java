/*
 * Closes the answer-list screen when the clicked view is tapped, by finishing the activity it
 * holds; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionListAnswerActivity;

public class AnswerListBackClickListener implements View.OnClickListener {
    final QuestionListAnswerActivity activity;

    public AnswerListBackClickListener(QuestionListAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
