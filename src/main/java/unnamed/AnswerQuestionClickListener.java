/*
 * Click handler that asks the answer view to show its re-record dialog; the clicked view itself is
 * ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.view.combinedView.AnswerQuestionView;

public class AnswerQuestionClickListener implements View.OnClickListener{
    final AnswerQuestionView view;

    @Override
    public void onClick(View v) {
        view.showReRecordDialog();
    }

    public AnswerQuestionClickListener(AnswerQuestionView view) {
        this.view = view;
    }
}
