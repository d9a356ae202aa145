/*
 * When tapped, dials the teacher's mobile number from the can-chat response, using the context of
 * the chat activity held by the callback that built this listener.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.bean.OrderCanChatBean;
import cn.evmerix.xiangjian.utils.CommonUtil;

class CallTeacherClickListener implements View.OnClickListener {
    final OrderCanChatCallback outer;
    final OrderCanChatBean bean;

    CallTeacherClickListener(OrderCanChatCallback outer, OrderCanChatBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        CommonUtil.dial(outer.activity.mContext, bean.teacher_mobile);
    }
}
