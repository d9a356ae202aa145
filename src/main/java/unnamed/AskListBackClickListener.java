/*
 * Closes the ask-list screen when the clicked view is tapped, by finishing the activity it holds;
 * the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionListAskActivity;

public class AskListBackClickListener implements View.OnClickListener {
    final QuestionListAskActivity activity;

    public AskListBackClickListener(QuestionListAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
