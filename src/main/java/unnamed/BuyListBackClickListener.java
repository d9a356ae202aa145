/*
 * Closes the bought-question list screen when the clicked view is tapped, by finishing the
 * activity it holds; the view is ignored.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.question.QuestionListBuyActivity;

public class BuyListBackClickListener implements View.OnClickListener {
    final QuestionListBuyActivity activity;

    public BuyListBackClickListener(QuestionListBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
