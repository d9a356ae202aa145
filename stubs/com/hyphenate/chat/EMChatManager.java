// Stand-in for the Hyphenate (easemob) chat SDK: conversations, sending and receiving. Messages are kept
// in a local SQLite database per signed-in user and travel through the stub server's relay (/chat/send,
// /chat/poll, see stubserver.ChatRelay).
package com.hyphenate.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only text messages are handled. Every message is stored as the text of an EMTextMessageBody and
 * read back as one, unlike the SDK, which also carries image, voice, file and location bodies.
 * Conversations sit in one in-memory map that is filled lazily from the msg table, whose rows are
 * scoped by the signed-in user's name. Sends go out one at a time on a single background thread,
 * and their outcome reaches listeners through onMessageChanged, with the new Status as the change.
 */
public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<EMConversationListener>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private SQLiteDatabase db;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null && (createIfNotExists || countMessages(id, false) > 0)) {
                conversation = new EMConversation(this, id);
                // Like a conversation read from the database: the newest message is in memory.
                conversation.loadMoreMsgFromDB(null, 1);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /** The live map; iterate it while holding its lock. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void loadAllConversations() {
        Cursor c = db().rawQuery("SELECT DISTINCT conv FROM msg WHERE owner = ?", new String[]{owner()});
        try {
            while (c.moveToNext()) {
                getConversation(c.getString(0), EMConversation.EMConversationType.Chat, true);
            }
        } finally {
            c.close();
        }
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }

    /** Stores the message in its conversation at once, then hands it to the relay on a background thread. */
    public void sendMessage(final EMMessage msg) {
        EMConversation conversation = getConversation(msg.getTo(), EMConversation.EMConversationType.Chat, true);
        msg.status = EMMessage.Status.INPROGRESS;
        insert(msg, 0);
        conversation.appendMessage(msg);
        final String token = client.getToken();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject req = new JsonObject();
                req.addProperty("token", token);
                req.add("message", msg.toJson());
                try {
                    JsonObject res = client.request("chat/send", req);
                    msg.status = res.has("error") ? EMMessage.Status.FAIL : EMMessage.Status.SUCCESS;
                } catch (IOException e) {
                    msg.status = EMMessage.Status.FAIL;
                }
                ContentValues values = new ContentValues();
                values.put("status", msg.status.ordinal());
                db().update("msg", values, "owner = ? AND msg_id = ?", new String[]{msg.from == null ? "" : msg.from, msg.msgId});
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageChanged(msg, msg.status);
                }
            }
        });
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** A message is silent when its sender set the attribute em_ignore_notification to "true". */
    public boolean isSlientMessage(EMMessage message) {
        synchronized (message) {
            return "true".equals(message.attributes.get("em_ignore_notification"));
        }
    }

    /** Messages the poll thread fetched from the relay: stored, then passed to the listeners. */
    void onPolled(JsonArray array) {
        List<EMMessage> received = new ArrayList<EMMessage>();
        for (JsonElement element : array) {
            JsonObject json = element.getAsJsonObject();
            EMMessage msg = EMMessage.received(json);
            EMConversation conversation = getConversation(msg.getFrom(), EMConversation.EMConversationType.Chat, true);
            insert(msg, json.get("seq").getAsLong());
            conversation.appendMessage(msg);
            received.add(msg);
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    /** The relay sequence number of the newest message received, where the next poll starts. */
    long lastSeq() {
        Cursor c = db().rawQuery("SELECT MAX(seq) FROM msg WHERE owner = ?", new String[]{owner()});
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    void clear() {
        conversations.clear();
    }

    int countMessages(String conv, boolean unreadOnly) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM msg WHERE owner = ? AND conv = ?" + (unreadOnly ? " AND unread = 1" : ""),
                new String[]{owner(), conv});
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    void markRead(String conv) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        db().update("msg", values, "owner = ? AND conv = ?", new String[]{owner(), conv});
    }

    List<EMMessage> loadMessages(String conv, String beforeMsgId, int limit) {
        String sql = "SELECT msg_id, from_user, to_user, time, body, attrs, direct, unread, status FROM msg WHERE owner = ? AND conv = ?";
        String[] args;
        if (beforeMsgId == null) {
            args = new String[]{owner(), conv, String.valueOf(limit)};
        } else {
            sql += " AND _id < (SELECT MIN(_id) FROM msg WHERE owner = ? AND conv = ? AND msg_id = ?)";
            args = new String[]{owner(), conv, owner(), conv, beforeMsgId, String.valueOf(limit)};
        }
        Cursor c = db().rawQuery(sql + " ORDER BY _id DESC LIMIT ?", args);
        List<EMMessage> list = new ArrayList<EMMessage>();
        try {
            while (c.moveToNext()) {
                EMMessage msg = new EMMessage();
                msg.msgId = c.getString(0);
                msg.from = c.getString(1);
                msg.to = c.getString(2);
                msg.msgTime = c.getLong(3);
                msg.body = new EMTextMessageBody(c.getString(4));
                msg.putAttributes(JsonParser.parseString(c.getString(5)).getAsJsonObject());
                msg.direct = EMMessage.Direct.values()[c.getInt(6)];
                msg.unread = c.getInt(7) == 1;
                msg.status = EMMessage.Status.values()[c.getInt(8)];
                list.add(msg);
            }
        } finally {
            c.close();
        }
        Collections.reverse(list);
        return list;
    }

    private void insert(EMMessage msg, long seq) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("msg_id", msg.msgId);
        values.put("conv", msg.direct == EMMessage.Direct.SEND ? msg.to : msg.from);
        values.put("from_user", msg.from);
        values.put("to_user", msg.to);
        values.put("time", msg.msgTime);
        values.put("body", ((EMTextMessageBody) msg.body).getMessage());
        values.put("attrs", msg.attributesJson().toString());
        values.put("direct", msg.direct.ordinal());
        values.put("unread", msg.unread ? 1 : 0);
        values.put("status", msg.status.ordinal());
        values.put("seq", seq);
        db().insert("msg", null, values);
    }

    private String owner() {
        String user = client.getCurrentUser();
        return user == null ? "" : user;
    }

    private synchronized SQLiteDatabase db() {
        if (db == null) {
            db = new SQLiteOpenHelper(client.getContext(), "hyphenate_stub.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, msg_id TEXT, conv TEXT,"
                            + " from_user TEXT, to_user TEXT, time INTEGER, body TEXT, attrs TEXT, direct INTEGER,"
                            + " unread INTEGER, status INTEGER, seq INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }
        return db;
    }
}
