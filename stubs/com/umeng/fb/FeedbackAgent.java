// Stand-in for the Umeng feedback SDK (com.umeng.fb). Feedback conversations are kept on the device (see
// model.Conversation); the Umeng feedback server can't be reached, so sync() has nothing to fetch and only notes
// when it ran. The feedback screens are the app's own copies of the sample (com.umeng.fb.example).
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.fb.example.ConversationDetailActivity;
import com.umeng.fb.example.ConversationListActivity;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.fb.util.Log;

import java.util.List;

public class FeedbackAgent {
    private static final String PREFS = "umeng_fb_agent_stand_in";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** The first conversation on the device, started if there is none. */
    public Conversation getDefaultConversation() {
        List<Conversation> all = Conversation.all(context);
        return all.isEmpty() ? Conversation.create(context) : all.get(0);
    }

    public void sync() {
        prefs().edit().putLong("last_sync", System.currentTimeMillis()).apply();
        Log.d("FeedbackAgent", "sync: " + Conversation.all(context).size() + " conversations on the device");
    }

    public void openAudioFeedback() {
        prefs().edit().putBoolean("audio_feedback", true).apply();
    }

    public void openFeedbackPush() {
        FeedbackPush.getInstance(context).init(true);
    }

    /** Notes when the user's contact information was last handed over. */
    public boolean updateUserInfo() {
        prefs().edit().putLong("user_info_updated", System.currentTimeMillis()).commit();
        return true;
    }

    /** Opens the default conversation. */
    public void startFeedbackActivity() {
        Intent intent = new Intent(context, ConversationDetailActivity.class);
        intent.putExtra("conversation_id", getDefaultConversation().getId());
        start(intent);
    }

    /** Opens the list of all conversations. */
    public void startFeedbackActivity2() {
        start(new Intent(context, ConversationListActivity.class));
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
