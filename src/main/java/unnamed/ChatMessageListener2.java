/*
 * Listens for chat SDK message events for one chat screen. Only new messages cause work: they post
 * a runnable that marks the conversation read and reloads the shown messages. The other events are
 * only logged.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ChatMessageListener2 implements EMMessageListener {
    final ChatActivity activity;

    public ChatMessageListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // 收到消息
        Logger.i("收到消息");
        // The received list isn't passed on, because the runnable reloads from the conversation
        // itself; runOnUiThread puts that work on the main thread.
        activity.runOnUiThread(new ChatMessageRefreshRunnable(this));
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        // 收到透传消息
        Logger.i("收到透传消息");
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
        // 收到已读回执
        Logger.i("收到已读回执");
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        // 收到已送达回执
        Logger.i("收到已送达回执");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        // 消息状态变动
        Logger.i("消息状态变动");
    }
}
