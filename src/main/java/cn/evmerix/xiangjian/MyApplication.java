/*
 * Application subclass that starts process-wide services at launch and exposes them statically:
 * the singleton instance, one private preferences file, the screen size read once, the chat client
 * with its notifier and message listener, and the map SDK. Other code reaches these through the
 * static getters, which return useful values only after onCreate has run.
 */
package cn.evmerix.xiangjian;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import cn.evmerix.xiangjian.helper.EaseNotifier;

import com.baidu.mapapi.SDKInitializer;
import com.evmerix.xiangjian.base.BaseApplication;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.RefWatcher;

import unnamed.AppMessageListener;

/**
 * The application: one preferences file for all state, the screen size, and the start of the SDKs
 * (the older tree's BaseApplication starts Fresco, push and its own loads).
 */
public class MyApplication extends BaseApplication {
    private static MyApplication instance;
    private static SharedPreferences sharedPreferences;
    private RefWatcher refWatcher;
    private int screenWidth;
    private int screenHeight;
    private EaseNotifier notifier;

    @Override
    public void onCreate() {
        // instance and sharedPreferences are set before super.onCreate(), so anything the base
        // class runs during its own start can already call getInstance() and
        // getSharedPreferences().
        instance = this;
        sharedPreferences = getSharedPreferences("xiangjian", Context.MODE_PRIVATE);
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Leak watching is turned off; getRefWatcher hands out this disabled watcher to every
        // caller.
        refWatcher = RefWatcher.DISABLED;
        // One switch in Config decides the log level for the whole process, from nothing at all to
        // full output.
        Logger.init("xiangjian").logLevel(Config.IS_DISABLE_LOG ? LogLevel.NONE : LogLevel.FULL);
        SDKInitializer.initialize(this);

        EMOptions options = new EMOptions();
        // The chat client must be initialised before its chat manager is used below to register
        // the message listener.
        EMClient.getInstance().init(this, options);
        notifier = new EaseNotifier().init(this);
        EMClient.getInstance().chatManager().addMessageListener(new AppMessageListener(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static RefWatcher getRefWatcher(Context context) {
        return ((MyApplication) context.getApplicationContext()).refWatcher;
    }

    public static EaseNotifier getNotifier(MyApplication application) {
        return application.notifier;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
