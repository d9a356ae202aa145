// Stand-in for the app's copy of the Umeng feedback sample (com.umeng.fb.example): sets up push so developer
// replies could reach the app (no Umeng server sends any here, see com.umeng.message.PushAgent).
package com.umeng.fb.example;

import android.content.Context;

import com.umeng.message.PushAgent;

public class AppPush {
    private static AppPush instance;

    private final Context context;

    private AppPush(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppPush getInstance(Context context) {
        if (instance == null) {
            instance = new AppPush(context);
        }
        return instance;
    }

    public void init() {
        PushAgent.getInstance(context).enable();
    }
}
