/*
 * Pull-to-refresh handler that loads older chat history, 20 messages at a time, in front of the
 * messages already shown.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatActivity activity;

    public ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // With nothing shown yet there is no oldest message to load before.
        if (ChatActivity.getAdapter(activity).messageList.isEmpty()) {
            ChatActivity.getRefreshLayout(activity).setRefreshing(false);
            return;
        }
        // The oldest shown message (index 0) is the anchor; up to 20 messages older than it come
        // from the local database.
        List<EMMessage> messages = ChatActivity.getConversation(activity).loadMoreMsgFromDB(ChatActivity.getAdapter(activity).messageList.get(0).getMsgId(), 20);
        if (messages.size() > 0) {
            ChatActivity.getAdapter(activity).messageList.addAll(0, messages);
            ChatActivity.getAdapter(activity).notifyDataSetChanged();
            // Selecting the last loaded item, e.g. index 19 after 20 arrive, leaves the list just
            // above the former oldest message instead of at the new top.
            ChatActivity.getListView(activity).setSelection(messages.size() - 1);
        } else {
            // An empty batch means there is no older history, so pull-to-refresh is switched off.
            ChatActivity.getRefreshLayout(activity).setEnabled(false);
        }
        // Stops the spinner after both branches.
        ChatActivity.getRefreshLayout(activity).setRefreshing(false);
    }
}
