/*
 * Runs after new messages arrive: marks every message in the chat's conversation as read, then
 * refreshes the chat's message list.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;

class ChatMessageRefreshRunnable implements Runnable {
    final ChatMessageListener2 listener;

    ChatMessageRefreshRunnable(ChatMessageListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 当前会话标识为已读状态
        ChatActivity.getConversation(listener.activity).markAllMessagesAsRead();
        ChatActivity.refreshMessages(listener.activity);
    }
}
