package unnamed;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Reply to cancelling the order (see OrderActionCallback).
 */
public class CancelOrderCallback extends OrderActionCallback {

    public CancelOrderCallback(OrderDetailFootFragment fragment) {
        super(fragment);
    }
}
