package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

/**
 * Opens a chat with the given user. The user id is passed as a string, so 3 becomes "3".
 */
public class OrderDetailChatClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int toUserId;
    final String toNickName;
    final String toAvatar;

    public OrderDetailChatClickListener(OrderDetailActivity activity, int toUserId, String toNickName, String toAvatar) {
        this.activity = activity;
        this.toUserId = toUserId;
        this.toNickName = toNickName;
        this.toAvatar = toAvatar;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.open(activity.mContext, String.valueOf(toUserId), toNickName, toAvatar);
    }
}
