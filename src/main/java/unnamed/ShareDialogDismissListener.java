/*
 * Click handler that closes a ShareDialog by dismissing it.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.ShareDialog;

public class ShareDialogDismissListener implements View.OnClickListener {
    final ShareDialog dialog;

    public ShareDialogDismissListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
