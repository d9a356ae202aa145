/*
 * One-to-one text chat screen built on the Hyphenate client. onCreate loads the local
 * conversation, tops it up to one page of messages from the database, marks them read and works
 * out the peer's nickname and avatar. It then binds views, the adapter and listeners, and asks the
 * order API for the peer's order state. Sending ends in notifyMessagesChanged, which refetches
 * every message from the conversation and scrolls to the end; refreshMessages gives outside
 * callers the same refresh. The message listener is added in onResume and removed in onStop, and
 * the static accessors give separate listener and callback classes access to private state.
 */
package cn.evmerix.xiangjian.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.evmerix.xiangjian.adapter.ChatAdapter;
import cn.evmerix.xiangjian.bean.OrderCanChatBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.OrderApi;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit2.Call;

import unnamed.ChatCloseClickListener;
import unnamed.ChatMessageListener2;
import unnamed.ChatToggleClickListener;
import unnamed.ChatRefreshListener;
import unnamed.ChatTeacherClickListener;
import unnamed.OrderCanChatCallback;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseHeadActivity{

    /**
     * Static accessors return the private fields as they are, so they are null until onCreate has
     * set them.
     */
    public static EMConversation getConversation(ChatActivity activity){
        return activity.conversation;
    }

    /**
     * 刷新消息，刷新后GotoEnd
     */
    public static void refreshMessages(ChatActivity activity){
        activity.notifyMessagesChanged();
    }

    /**
     * 发送消息，并刷新
     */
    public static void sendMessage(ChatActivity activity){
        activity.sendTextMessage();
    }

    public static ChatAdapter getAdapter(ChatActivity activity){
        return activity.adapter;
    }

    public static ListView getListView(ChatActivity activity){
        return activity.listView;
    }

    public static SwipeRefreshLayout getRefreshLayout(ChatActivity activity){
        return activity.refreshLayout;
    }

    public static String getToUserId(ChatActivity activity){
        return activity.toUserId;
    }

    public static LinearLayout getInputLayout(ChatActivity activity){
        return activity.inputLayout;
    }

    public static LinearLayout getBottomLayout(ChatActivity activity){
        return activity.bottomLayout;
    }

    public static Button getOrderButton(ChatActivity activity){
        return activity.orderButton;
    }

    /**
     * 打开聊天页面
     * @param context
     */
    public static void open(Context context, String toUserId, String toUserNickName, String toAvatar){
        // Passing the nickname and avatar lets the screen show its title without reading message
        // attributes.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", toUserId);
        intent.putExtra("toNickName", toUserNickName);
        intent.putExtra("toAvatar", toAvatar);

        context.startActivity(intent);
    }

    /**
     * 打开聊天页面
     * @param context
     */
    public static void open(Context context, String toUserId){
        // Without the names, initDefaultState falls back to the attributes of the last stored
        // message, or to the defaults when there is none.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", toUserId);

        context.startActivity(intent);
    }

    private String toUserId;
    private UserBean currentUser;
    private ListView listView;
    private EditText inputEdit;
    private Button sendButton;

    private EMConversation conversation;
    private List<EMMessage> messages;
    private ChatAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private EMMessageListener messageListener;
    /**
     * Number of messages the initial load tries to have in memory.
     */
    private int pageSize = 20;
    /**
     * Defaults kept when neither the intent extras nor a last message supply the peer's details.
     */
    private String toNickName = "匿名";
    private String toAvatar = "";

    private LinearLayout bottomLayout;
    private LinearLayout inputLayout;
    private TextView tipView;
    private Button orderButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseHeadActivity, so the chat layout lands inside the shared frame; this
        // must come after super.onCreate.
        setContentView(cn.evmerix.xiangjian.R.layout.activity_chat);
        mContext = this;
        // The peer id serves both as the conversation id and as the recipient of sent messages.
        this.toUserId = this.getIntent().getExtras().getString("id");
        this.currentUser = AccountHelper.getUser();

        // Must run before bindViews, which uses messages and toNickName. findViews must also run
        // before bindViews, which uses the found views.
        initDefaultState();

        this.findViews();
        this.bindViews();
    }

    /**
     * 初始化默认状态
     */
    private void initDefaultState(){
        // 加载会话
        this.conversation = EMClient.getInstance().chatManager().getConversation(toUserId, EMConversation.EMConversationType.Chat, true);
        // getConversation above is called with create set to true, so a new peer gets an empty
        // conversation instead of null.
        this.messages = conversation.getAllMessages();
        Logger.i("mEmConversation.getAllMsgCount():" + conversation.getAllMsgCount());
        int msgCount = this.messages != null ? this.messages.size() : 0;
        // Tops up to one page: with 5 messages in memory and 100 stored, 15 older ones are loaded
        // before the first, giving 20; with 25 in memory nothing is loaded.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            // With nothing in memory, the start id stays null.
            if (this.messages != null && this.messages.size() > 0) {
                msgId = this.messages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
            // Read again after loading, so messages includes the added entries.
            this.messages = conversation.getAllMessages();
            Logger.i("mEmConversation.getAllMsgCount():" + conversation.getAllMsgCount());
        }
        // 设置当前会话未读数为0
        conversation.markAllMessagesAsRead();

        // 读取对方信息
        if(this.getIntent().hasExtra("toNickName")){
            // 传入数据
            this.toAvatar = this.getIntent().getExtras().getString("toAvatar");
            this.toNickName = this.getIntent().getExtras().getString("toNickName");
        }else if(conversation.getLastMessage() != null){
            // 从数据库读取数据
            try {
                EMMessage msg = conversation.getLastMessage();
                // The last message may be ours or the peer's; the peer's details are the
                // to-attributes of our messages and the from-attributes of theirs, the same four
                // attributes that sendTextMessage writes.
                if(String.valueOf(currentUser.user_id).equals(msg.getFrom())){
                    this.toAvatar = msg.getStringAttribute("toAvatar");
                    this.toNickName = msg.getStringAttribute("toNickName");
                }else{
                    this.toAvatar = msg.getStringAttribute("fromAvatar");
                    this.toNickName = msg.getStringAttribute("fromNickName");
                }
            } catch (HyphenateException e) {
                // If reading an attribute throws, fields not yet set keep their defaults.
                e.printStackTrace();
            }
        }
    }

    private void bindViews(){
        //<editor-fold desc="设置标头">
        this.showBackButton(new ChatCloseClickListener(this));
        this.showTitle(toNickName);
        // </editor-fold>

        // 设置消息列表
        this.adapter = new ChatAdapter(mContext);
        // The adapter shares this list until notifyMessagesChanged replaces it with a fresh one.
        this.adapter.messageList = this.messages;
        listView.setAdapter(adapter);

        // 设置消息监听器
        this.messageListener = new ChatMessageListener2(this);

        // 设置发送按钮
        this.sendButton.setOnClickListener(new ChatToggleClickListener(this));

        // Swipe刷新
        this.refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        // Colour of the swipe-refresh spinner.
        this.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this.mContext, cn.evmerix.xiangjian.R.color.colorAccent));

        // 默认隐藏继续下单区域
        this.bottomLayout.setVisibility(View.GONE);

        // 设置点击继续下单按钮
        this.orderButton.setOnClickListener(new ChatTeacherClickListener(this));

        // 加载老师入驻和可用状态
        this.loadOrderState();
    }

    /**
     * 加载对方老师入驻和可用状态
     */
    private void loadOrderState(){
        // 加载老师入驻和可用状态
        Call<OrderCanChatBean> call = OrderApi.getInstance().getOrderCanChat(toUserId);
        this.addApiCall(call);
        call.enqueue(new OrderCanChatCallback(this));
    }

    /**
     * 告知消息已经发生改变
     */
    private void notifyMessagesChanged() {
        // Rereads every message rather than appending one, so the list always mirrors what the
        // conversation holds.
        this.adapter.messageList = this.conversation.getAllMessages();
        this.adapter.notifyDataSetChanged();
        // Scrolling to getCount, one past the last index, brings the newest message into view.
        this.listView.smoothScrollToPosition(adapter.getCount());
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // 输入内容不为空时发送
        String content = this.inputEdit.getText().toString();
        // TextUtils.isEmpty only rejects text of length zero, so text of only spaces is still
        // sent.
        if (!TextUtils.isEmpty(content)) {
            // 发送消息到服务器
            EMMessage msg = EMMessage.createTxtSendMessage(content, toUserId);
            // These attributes go with the message so the receiver can show the sender, and so
            // initDefaultState can later recover the peer from the last message.
            msg.setAttribute("fromNickName", currentUser.nickname);
            msg.setAttribute("fromAvatar", currentUser.avatar);
            msg.setAttribute("toNickName", toNickName);
            msg.setAttribute("toAvatar", toAvatar);

            EMClient.getInstance().chatManager().sendMessage(msg);
            // The input is cleared only after sendMessage has been called.
            inputEdit.setText("");
            this.notifyMessagesChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onStop, so the listener gets messages only between those two
        // callbacks.
        EMClient.getInstance().chatManager().addMessageListener(this.messageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 暂停对消息的监听
        EMClient.getInstance().chatManager().removeMessageListener(this.messageListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void findViews(){
        // Must run after setContentView, so that the chat views exist in the frame.
        listView = (ListView) this.findViewById(cn.evmerix.xiangjian.R.id.list_view);
        inputEdit = (EditText) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_input_et);
        sendButton = (Button) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_send_btn);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_swipe_refresh_layout);
        bottomLayout = (LinearLayout) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_bottom_layout);
        inputLayout = (LinearLayout) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_input_layout);
        tipView = (TextView) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_tip_tv);
        orderButton = (Button) this.findViewById(cn.evmerix.xiangjian.R.id.ac_chat_confirm_btn);
    }
}
