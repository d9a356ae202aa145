/*
 * Click handler that closes a QuestionShareDialog by dismissing it, leaving its listeners
 * untouched.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.QuestionShareDialog;

public class QuestionShareDismissListener implements View.OnClickListener {
    final QuestionShareDialog dialog;

    public QuestionShareDismissListener(QuestionShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
