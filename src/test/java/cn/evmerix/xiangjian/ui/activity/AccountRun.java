package cn.evmerix.xiangjian.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.MyApplication;
import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;

/** For the tests of the app's screens: lets the stub server answer, logs users in through it, and looks at what a screen shows. */
public final class AccountRun {
    private AccountRun() {
    }

    /** Lets the server answer and the main thread deliver, and runs each service that the app started meanwhile. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedServices();
        }
    }

    /** Robolectric only records startService: runs each started service as the system would (bound ones: bindPlayer). */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The start, with the question tab's player service bound as the system would. */
    public static MainActivity startMain() throws InterruptedException {
        bindPlayer();
        return open(MainActivity.class, null);
    }

    /** Hands the player service to the screens that bind it, as the system would. */
    public static void bindPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        Mp3PlayService service = Robolectric.buildService(Mp3PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mp3PlayService.class),
                service.onBind(new Intent(app, Mp3PlayService.class)));
    }

    /**
     * Builds the screen for intent and lets it load. As on a phone, its first layout comes before any answer of
     * the server, which serves under the store's lock.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T activity;
        synchronized (TestServer.get().store()) {
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        settle();
        return activity;
    }

    /** Whether a TextView shown under view contains text. */
    public static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The user taps 允许 on the screen's last permission request: the system grants it and answers with the request's own code. */
    public static void allowPermission(Activity activity) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The text of a page that the app opens in its web screen (the intent's url), as the server serves it. */
    public static String page(Intent web) throws IOException {
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs the stub server's user in by a fresh token, as a stored login leaves it. */
    public static void login(int userId) {
        Store.User u = TestServer.get().store().userById(userId);
        u.token = TestServer.get().store().newToken();
        MyApplication.getSharedPreferences().edit().putBoolean("isLogin", true).putString("token", u.token).commit();
    }

    /** Sends the code to phone, logs in with it (as the login screen does) and stores the user. */
    public static UserBean login(String phone) throws Exception {
        AccountApi.getSingleInstance().requestSendVerificationCode(phone).execute();
        String code = TestServer.get().store().smsCodes.get(phone);
        UserBean user = AccountApi.getSingleInstance().loginAndBingWx(phone, code, "").execute().body();
        AccountHelper.saveUser(user);
        AccountHelper.saveToken(user.token);
        return user;
    }
}
