package unnamed;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Reply to accepting the chosen time and place (see OrderActionCallback).
 */
public class AcceptAddressTimeCallback extends OrderActionCallback {

    public AcceptAddressTimeCallback(OrderDetailFootFragment fragment) {
        super(fragment);
    }
}
