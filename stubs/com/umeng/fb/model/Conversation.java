// Stand-in for the Umeng feedback SDK (com.umeng.fb): a feedback conversation, kept in a preferences file on the
// device (no Umeng feedback server can be reached).
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    static final String PREFS = "umeng_fb_stand_in";

    private final Context context;
    private final String id;

    public Conversation(Context context, String id) {
        this.context = context.getApplicationContext();
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplies() {
        List<Reply> replies = new ArrayList<Reply>();
        try {
            JSONArray array = new JSONArray(prefs().getString("conv." + id, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                replies.add(new Reply(o.getString("content"), o.getString("type"), o.getLong("created_at")));
            }
        } catch (JSONException e) {
            android.util.Log.e("Conversation", "bad stored conversation " + id, e);
        }
        return replies;
    }

    public void addUserReply(String content) {
        addReply(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis()));
    }

    private synchronized void addReply(Reply reply) {
        try {
            JSONArray array = new JSONArray(prefs().getString("conv." + id, "[]"));
            JSONObject o = new JSONObject();
            o.put("content", reply.content);
            o.put("type", reply.type);
            o.put("created_at", reply.created_at);
            array.put(o);
            prefs().edit().putString("conv." + id, array.toString()).commit();
        } catch (JSONException e) {
            android.util.Log.e("Conversation", "bad stored conversation " + id, e);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Every conversation on the device, oldest first. */
    public static List<Conversation> all(Context context) {
        List<Conversation> list = new ArrayList<Conversation>();
        String ids = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("ids", "");
        for (String id : ids.split(",")) {
            if (id.length() > 0) list.add(new Conversation(context, id));
        }
        return list;
    }

    /** Starts a new, empty conversation. */
    public static synchronized Conversation create(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = "c" + System.currentTimeMillis() + (int) (Math.random() * 1000);
        String ids = prefs.getString("ids", "");
        prefs.edit().putString("ids", ids.length() == 0 ? id : ids + "," + id).commit();
        return new Conversation(context, id);
    }
}
