/*
 * Sends the current chat message through the chat activity when the view it is attached to is
 * tapped.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;

public class ChatToggleClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatToggleClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatActivity.sendMessage(activity);
    }
}
