/*
 * Per-item click handler for a CommonMenuDialog. Each instance holds its item's position and
 * reports that position, with the dialog, to the dialog's listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.CommonMenuDialog;

public class CommonMenuItemClickListener implements View.OnClickListener {
    final CommonMenuDialog dialog;
    final int position;

    public CommonMenuItemClickListener(CommonMenuDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.click(position, dialog);
    }
}
