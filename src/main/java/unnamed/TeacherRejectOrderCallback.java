package unnamed;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Reply to the teacher rejecting the meeting request (see OrderActionCallback).
 */
public class TeacherRejectOrderCallback extends OrderActionCallback {

    public TeacherRejectOrderCallback(OrderDetailFootFragment fragment) {
        super(fragment);
    }
}
