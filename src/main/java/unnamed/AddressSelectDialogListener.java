/*
 * Connects the place-selection dialog to the order foot fragment: the dialog reports the chosen
 * place id, and this passes it on.
 */
package unnamed;

import android.app.Dialog;

import cn.evmerix.xiangjian.ui.dialog.OrderAddressSelectDialog;
import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * The customer's chosen time and place is sent to be accepted.
 */
public class AddressSelectDialogListener implements OrderAddressSelectDialog.Listener {
    final OrderDetailFootFragment fragment;

    public AddressSelectDialogListener(OrderDetailFootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(int placeId, Dialog dialog) {
        // Dismissed first, so the dialog is closed before the accept call starts.
        dialog.dismiss();
        OrderDetailFootFragment.acceptTimePlace(fragment, placeId);
    }
}
