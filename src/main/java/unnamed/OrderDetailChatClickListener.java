package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;
import cn.evmerix.xiangjian.ui.activity.OrderDetailActivity;

/**
 * Opens a chat with the given user. position is passed as a string, so 3 becomes "3".
 */
public class OrderDetailChatClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    final int position;
    final String userId;
    final String userName;

    public OrderDetailChatClickListener(OrderDetailActivity activity, int position, String userId, String userName) {
        this.activity = activity;
        this.position = position;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.open(activity.mContext, String.valueOf(position), userId, userName);
    }
}
