/*
 * Per-item click handler for a CommonMenuTwoDialog; it fixes the item position at construction and
 * passes it, with the dialog, to the dialog's listener on click.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.CommonMenuTwoDialog;

public class CommonMenuTwoItemClickListener implements View.OnClickListener {
    final CommonMenuTwoDialog dialog;
    final int position;

    public CommonMenuTwoItemClickListener(CommonMenuTwoDialog dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.click(position, dialog);
    }
}
