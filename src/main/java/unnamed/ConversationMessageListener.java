/*
 * Receives message events from the Hyphenate chat SDK for a conversation fragment. New messages
 * and changed messages are each handed to the UI thread through the fragment's activity, as
 * ConversationNotifyRunnable and ConversationNotifyDelayedRunnable. Command messages and read or
 * delivery receipts are only logged.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ConversationMessageListener implements EMMessageListener {
    final ConversationFragment fragment;

    public ConversationMessageListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        Logger.i("收到消息");
        // runOnUiThread runs the task at once if the caller is already on the UI thread, and
        // otherwise queues it there.
        fragment.getActivity().runOnUiThread(new ConversationNotifyRunnable(this));
        Logger.i("收到消息");
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Logger.i("收到透传消息");
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
        Logger.i("收到已读回执");
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        Logger.i("收到已送达回执");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Logger.i("消息状态变动");
        fragment.getActivity().runOnUiThread(new ConversationNotifyDelayedRunnable(this));
    }
}
