package unnamed;

import cn.evmerix.xiangjian.ui.fragment.order.OrderDetailFootFragment;

/**
 * Reply to the teacher accepting the meeting request (see OrderActionCallback).
 */
public class TeacherAcceptOrderCallback extends OrderActionCallback {

    public TeacherAcceptOrderCallback(OrderDetailFootFragment fragment) {
        super(fragment);
    }
}
