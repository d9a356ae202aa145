package unnamed;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Reply to completing the meeting (see OrderActionCallback).
 */
public class CompleteMeetingCallback extends OrderActionCallback {

    public CompleteMeetingCallback(OrderDetailFootFragment fragment) {
        super(fragment);
    }
}
