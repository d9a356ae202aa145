/*
 * Hyphenate conversation listener that logs each conversation update and then calls the fragment's
 * refresh directly, on the thread that delivered the callback.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

import com.hyphenate.EMConversationListener;
import com.orhanobut.logger.Logger;

public class ConversationUpdateListener implements EMConversationListener {
    final ConversationFragment fragment;

    public ConversationUpdateListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCoversationUpdate() {
        Logger.i("onCoversationUpdate");
        fragment.refresh();
    }
}
