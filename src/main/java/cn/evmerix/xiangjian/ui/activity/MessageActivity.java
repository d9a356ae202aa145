/*
 * Shows a titled screen with a back button and puts a ConversationFragment in message_container.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.os.Bundle;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.fragment.ConversationFragment;

import unnamed.MessageCloseClickListener;

/**
 * 消息：会话列表（聊天通知也打开这里）
 */
public class MessageActivity extends BaseHeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        showTitle("消息");
        showBackButton(new MessageCloseClickListener(this));
        // After re-creation the fragment manager restores the existing fragment, so adding one
        // only when savedInstanceState is null avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, new ConversationFragment())
                    .commit();
        }
    }
}
