// Stand-in for the Hyphenate (easemob) chat SDK: a one-to-one conversation. Holds the messages loaded
// in memory; the counts and older pages come from the stand-in's local message database.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final EMChatManager manager;
    private final String id;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(EMChatManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    public String conversationId() {
        return id;
    }

    public String getUserName() {
        return id;
    }

    /** A copy, in time order; callers may change it freely. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** All stored messages, loaded or not. */
    public int getAllMsgCount() {
        return manager.countMessages(id, false);
    }

    public int getUnreadMsgCount() {
        return manager.countMessages(id, true);
    }

    public void markAllMessagesAsRead() {
        manager.markRead(id);
        synchronized (this) {
            for (EMMessage msg : messages) {
                msg.unread = false;
            }
        }
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (or the newest ones when it is
     * null), puts them before the loaded ones and returns them in time order.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> older = manager.loadMessages(id, startMsgId, pageSize);
        synchronized (this) {
            messages.addAll(0, older);
        }
        return older;
    }

    synchronized void appendMessage(EMMessage msg) {
        messages.add(msg);
    }
}
