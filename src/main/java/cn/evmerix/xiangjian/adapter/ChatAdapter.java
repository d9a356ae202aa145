/*
 * List adapter for one chat's messages: each message becomes a row from a sent or a received
 * layout, depending on its direction, filled with time, nickname, text and avatar through
 * ChatHelper and GlideHelper. messageList is set from outside, and while it is null the list shows
 * no rows.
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
import cn.evmerix.xiangjian.helper.ChatHelper;
import cn.evmerix.xiangjian.helper.GlideHelper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * 聊天消息列表：收到的消息在左，发出的消息在右；头像、昵称取自消息的 from 属性
 */
public class ChatAdapter extends BaseAdapter {
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    public Context mContext;
    /**
     * Assigned directly by the owner, so notifyDataSetChanged is needed after it is replaced or
     * changed.
     */
    public List<EMMessage> messageList;
    public LayoutInflater mInflater;

    public ChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messageList == null ? 0 : messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Direction picks one of the two view types declared by getViewTypeCount, so ListView only
        // recycles a sent row into a sent row and the layout chosen at inflation stays right for
        // the message.
        return messageList.get(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = messageList.get(position);
        // A recycled view already has the layout matching this row's type, so only new views
        // decide which layout to inflate.
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_SENT ? R.layout.item_chat_sent : R.layout.item_chat_received;
            convertView = mInflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.chat_time)).setText(ChatHelper.getChatTimeFormat(message.getMsgTime()));
        ((TextView) convertView.findViewById(R.id.chat_nickname)).setText(ChatHelper.getNickName(message));
        ((TextView) convertView.findViewById(R.id.chat_content)).setText(((EMTextMessageBody) message.getBody()).getMessage());
        GlideHelper.loadAvatar(mContext, ChatHelper.getAvatar(message), (ImageView) convertView.findViewById(R.id.chat_avatar));
        return convertView;
    }
}
