// Stand-in for the Umeng feedback SDK (com.umeng.fb): push of developer replies. No Umeng server can send any, so
// it records that it was set up and whether replies should be shown as notifications.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;

    private boolean initialized;
    private boolean showNotification;

    private FeedbackPush(Context context) {
    }

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush(context);
        }
        return instance;
    }

    public void init(boolean showNotification) {
        this.showNotification = showNotification;
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
