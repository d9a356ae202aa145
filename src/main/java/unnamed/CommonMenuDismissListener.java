/*
 * Click handler that closes a CommonMenuDialog by dismissing it, without calling the dialog's
 * listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;

public class CommonMenuDismissListener implements View.OnClickListener {
    final CommonMenuDialog dialog;

    public CommonMenuDismissListener(CommonMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
