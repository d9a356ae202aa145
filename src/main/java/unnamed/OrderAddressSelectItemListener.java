/*
 * Per-row click handler in the address-selection dialog. It records the row's time-place id as the
 * dialog's selection, which the confirm handler later reads.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.ui.dialog.OrderAddressSelectDialog;

public class OrderAddressSelectItemListener implements View.OnClickListener {
    final OrderAddressSelectDialog dialog;
    final OrderDetailBean.TimePlace place;

    public OrderAddressSelectItemListener(OrderAddressSelectDialog dialog, OrderDetailBean.TimePlace place) {
        this.dialog = dialog;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        OrderAddressSelectDialog.setSelectedPlaceId(dialog, place.time_place_id.intValue());
        // Redraw the list after storing the id so that it shows the new choice.
        OrderAddressSelectDialog.refreshPlaces(dialog);
    }
}
