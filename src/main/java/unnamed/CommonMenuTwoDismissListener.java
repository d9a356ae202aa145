/*
 * Click handler that closes a CommonMenuTwoDialog by dismissing it, without calling the dialog's
 * listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.CommonMenuTwoDialog;

public class CommonMenuTwoDismissListener implements View.OnClickListener {
    final CommonMenuTwoDialog dialog;

    public CommonMenuTwoDismissListener(CommonMenuTwoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
