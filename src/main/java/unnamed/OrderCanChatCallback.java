/*
 * Applies the server's can-chat answer to the chat screen. When chatting is allowed, the input bar
 * shows, the bottom layout hides and a call button is added; otherwise the input hides and the
 * bottom layout shows. A null body and any network failure leave the screen unchanged.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.OrderCanChatBean;
import cn.evmerix.xiangjian.ui.activity.ChatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCanChatCallback implements Callback<OrderCanChatBean> {
    final ChatActivity activity;

    public OrderCanChatCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OrderCanChatBean> call, Response<OrderCanChatBean> response) {
        OrderCanChatBean bean = response.body();

        if (bean != null) {
            if (bean.can_chat) {
                ChatActivity.getInputLayout(activity).setVisibility(View.VISIBLE);
                ChatActivity.getBottomLayout(activity).setVisibility(View.GONE);
                // The peer is the student when the chat's user id equals the student id as a
                // string, e.g. "42" and 42; then the call button dials the student, otherwise the
                // teacher.
                if (ChatActivity.getToUserId(activity).equals(String.valueOf(bean.student_id))) {
                    activity.showRightImageButton(R.drawable.ic_head_call, new CallStudentClickListener(this, bean));
                } else {
                    activity.showRightImageButton(R.drawable.ic_head_call, new CallTeacherClickListener(this, bean));
                }
            } else {
                ChatActivity.getInputLayout(activity).setVisibility(View.GONE);
                ChatActivity.getBottomLayout(activity).setVisibility(View.VISIBLE);
                // The order button shows only when the peer is the student.
                if (ChatActivity.getToUserId(activity).equals(String.valueOf(bean.student_id))) {
                    ChatActivity.getOrderButton(activity).setVisibility(View.VISIBLE);
                } else {
                    ChatActivity.getOrderButton(activity).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<OrderCanChatBean> call, Throwable e) {
    }
}
