/*
 * Click handler that closes the address-selection dialog by dismissing it, without reporting any
 * selection to the dialog's listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.OrderAddressSelectDialog;

public class OrderAddressSelectDismissListener implements View.OnClickListener {
    final OrderAddressSelectDialog dialog;

    public OrderAddressSelectDismissListener(OrderAddressSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
