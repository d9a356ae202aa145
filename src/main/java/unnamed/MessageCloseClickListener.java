/*
 * Closes the message screen when the bound view is clicked, by finishing the activity passed in at
 * construction.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.activity.MessageActivity;

public class MessageCloseClickListener implements View.OnClickListener {
    final MessageActivity activity;
    public MessageCloseClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
