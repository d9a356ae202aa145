/*
 * Opens the detail screen for the chat peer when tapped; the peer's user id string must be
 * numeric, since Integer.parseInt throws NumberFormatException otherwise.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.ChatActivity;
import cn.evmerix.xiangjian.ui.activity.TeacherDetailActivity;

public class ChatTeacherClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatTeacherClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TeacherDetailActivity.open(activity.mContext, Integer.parseInt(ChatActivity.getToUserId(activity)));
    }
}
