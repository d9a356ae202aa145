/*
 * Click handler that closes a SampleTeacherInfoDialog by dismissing it; it touches nothing else on
 * the dialog.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.SampleTeacherInfoDialog;

public class SampleTeacherInfoDismissListener implements View.OnClickListener {
    final SampleTeacherInfoDialog dialog;

    public SampleTeacherInfoDismissListener(SampleTeacherInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
