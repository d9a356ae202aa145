/*
 * Closes the chat screen when tapped by finishing the activity it was built with; no result is
 * set.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;

public class ChatCloseClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatCloseClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
