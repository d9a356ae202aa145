// Stand-in for the Hyphenate (easemob) chat SDK: a chat message (text only), with string attributes.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    String msgId;
    String from;
    String to;
    long msgTime;
    /**
     * Every message in this stub is TXT, sent or received; in Hyphenate the type follows the body
     * the message was made with.
     */
    Type type = Type.TXT;
    EMMessageBody body;
    Direct direct;
    volatile Status status;
    volatile boolean unread;
    /**
     * Only string attributes are kept; Hyphenate also stores int, long, boolean and JSON
     * attributes, each with its own getter.
     */
    final Map<String, String> attributes = new HashMap<String, String>();

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage msg = new EMMessage();
        msg.msgId = UUID.randomUUID().toString();
        msg.from = EMClient.getInstance().getCurrentUser();
        msg.to = username;
        msg.msgTime = System.currentTimeMillis();
        msg.body = new EMTextMessageBody(content);
        msg.direct = Direct.SEND;
        msg.status = Status.CREATE;
        return msg;
    }

    public synchronized void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public synchronized String getStringAttribute(String name) throws HyphenateException {
        if (!attributes.containsKey(name)) {
            throw new HyphenateException("attribute " + name + " not found");
        }
        return attributes.get(name);
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    synchronized JsonObject attributesJson() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            json.addProperty(e.getKey(), e.getValue());
        }
        return json;
    }

    synchronized void putAttributes(JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            attributes.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
    }

    /** The form sent to and received from the relay. */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", msgId);
        json.addProperty("from", from);
        json.addProperty("to", to);
        json.addProperty("time", msgTime);
        json.addProperty("body", ((EMTextMessageBody) body).getMessage());
        json.add("attrs", attributesJson());
        return json;
    }

    static EMMessage received(JsonObject json) {
        EMMessage msg = new EMMessage();
        msg.msgId = json.get("id").getAsString();
        msg.from = json.get("from").getAsString();
        msg.to = json.get("to").getAsString();
        msg.msgTime = json.get("time").getAsLong();
        msg.body = new EMTextMessageBody(json.get("body").getAsString());
        msg.putAttributes(json.getAsJsonObject("attrs"));
        msg.direct = Direct.RECEIVE;
        msg.status = Status.SUCCESS;
        msg.unread = true;
        return msg;
    }
}
