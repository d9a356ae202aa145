/*
 * Confirm-button handler for the address-selection dialog. It checks that a meeting place has been
 * chosen and reports the chosen id to the dialog's listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.dialog.OrderAddressSelectDialog;
import cn.evmerix.xiangjian.utils.ToastHelper;

/**
 * 选择地址dialog 确认按钮点击 listener
 */
public class OrderAddressSelectConfirmListener implements View.OnClickListener {
    final OrderAddressSelectDialog dialog;

    public OrderAddressSelectConfirmListener(OrderAddressSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A negative selected id counts as no choice. For example, -1 shows a toast asking the
        // user to pick a meeting time and place, and the listener is not called.
        if (OrderAddressSelectDialog.getSelectedPlaceId(dialog) < 0) {
            ToastHelper.ShowToast("请选择一个见面时间地址", dialog.context);
        } else {
            dialog.listener.click(OrderAddressSelectDialog.getSelectedPlaceId(dialog), dialog);
        }
    }
}
