/*
 * Click handler that closes a SampleCourseInfoDialog by dismissing it; it touches nothing else on
 * the dialog.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.SampleCourseInfoDialog;

public class SampleCourseInfoDismissListener implements View.OnClickListener {
    final SampleCourseInfoDialog dialog;

    public SampleCourseInfoDismissListener(SampleCourseInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
