/*
 * List adapter for the conversation list: each EMConversation is shown through its last message,
 * with the other party's name and avatar worked out by ChatHelper against the logged-in user, the
 * message text, its time and an unread badge. Row taps go through a ConversationRowClickListener
 * built with this adapter and the row position, and getListener exposes the Listener passed in at
 * construction.
 */
package cn.evmerix.xiangjian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.helper.ChatHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationRowClickListener;

/**
 * 会话列表：对方头像、昵称、最后一条消息、时间和未读数
 */
public class ConversationAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Starts empty and is public, so the owner fills it and calls notifyDataSetChanged; getCount
     * also copes with null.
     */
    public List<EMConversation> entities;
    private Listener listener;
    public LayoutInflater mInflater;

    public ConversationAdapter(Context context, Listener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        entities = new ArrayList<>();
        this.listener = listener;
    }

    public static Listener getListener(ConversationAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_conversation, parent, false);
        }
        EMConversation conversation = entities.get(position);
        // Everything in the row comes from the last message, so each listed conversation needs at
        // least one message, and that message must have a text body.
        EMMessage lastMessage = conversation.getLastMessage();
        // The current user is read once per row and passed to both the name and avatar lookups.
        UserBean user = AccountHelper.getUser();

        ((TextView) convertView.findViewById(R.id.conversation_name)).setText(ChatHelper.getNickNameForConversation(user, lastMessage));
        ((TextView) convertView.findViewById(R.id.conversation_message)).setText(((EMTextMessageBody) lastMessage.getBody()).getMessage());
        ((TextView) convertView.findViewById(R.id.conversation_time)).setText(ChatHelper.getChatTimeFormat(lastMessage.getMsgTime()));
        TextView unreadView = (TextView) convertView.findViewById(R.id.conversation_unread);
        int unread = conversation.getUnreadMsgCount();
        // The badge is hidden at zero and shown for any positive count, e.g. 3 unread shows 3;
        // visibility is set on every bind because rows are recycled.
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unread));
        GlideHelper.loadAvatar(mContext, ChatHelper.getAvatarForConversation(user, lastMessage),
                (ImageView) convertView.findViewById(R.id.conversation_avatar));
        // A fresh click listener per bind ties the row to its current position.
        convertView.setOnClickListener(new ConversationRowClickListener(this, position));
        return convertView;
    }

    public interface Listener {
        void itemOnClick(int position);
    }
}
