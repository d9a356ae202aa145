// Stand-in for the Umeng push SDK (com.umeng.message), old 1.x-2.x API. No Umeng push server can be reached: enable
// makes a device token on the device (kept in a preferences file) and tells the register callback; addAlias records
// the alias by its type. Messages are shown through the handlers the app set.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private boolean debugMode;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** Counts app starts, as the SDK's daily-active statistic. */
    public void onAppStart() {
        SharedPreferences prefs = prefs();
        prefs.edit().putInt("app_starts", prefs.getInt("app_starts", 0) + 1).apply();
    }

    public void enable() {
        enable(null);
    }

    public void enable(final IUmengRegisterCallback callback) {
        SharedPreferences prefs = prefs();
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString("device_token", token).putBoolean("enabled", true).apply();
        if (callback != null) {
            final String registrationId = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRegistered(registrationId);
                }
            });
        }
    }

    public boolean isEnabled() {
        return prefs().getBoolean("enabled", false);
    }

    public String getRegistrationId() {
        return prefs().getString("device_token", null);
    }

    /** Records alias under aliasType, replacing the earlier alias of that type. */
    public boolean addAlias(String alias, String aliasType) throws Exception {
        if (alias == null || aliasType == null) {
            return false;
        }
        prefs().edit().putString("alias." + aliasType, alias).commit();
        return true;
    }

    public String getAlias(String aliasType) {
        return prefs().getString("alias." + aliasType, null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
