/*
 * Passes incoming chat messages to the application's notifier. The other four callbacks (commands,
 * read and delivery acknowledgements, message changes) are empty, so those events are ignored
 * here.
 */
package unnamed;

import cn.evmerix.xiangjian.MyApplication;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The app-wide chat listener: every message that arrives goes to the notifier (status bar, sound, vibration).
 */
public class AppMessageListener implements EMMessageListener {
    final MyApplication application;

    public AppMessageListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The whole batch goes to the notifier at once, fetched from the application through a
        // static accessor on each call.
        MyApplication.getNotifier(application).onNewMesg(list);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }
}
