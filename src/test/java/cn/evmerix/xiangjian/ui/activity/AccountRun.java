package cn.evmerix.xiangjian.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.evmerix.xiangjian.TestServer;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.helper.AccountHelper;
import cn.evmerix.xiangjian.http.api.AccountApi;
import cn.evmerix.xiangjian.service.Mp3PlayService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** For the account tests: lets the stub server answer, and logs a new phone user in through it. */
public final class AccountRun {
    private AccountRun() {
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The start, with the question tab's player service bound as the system would. */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        Mp3PlayService service = Robolectric.buildService(Mp3PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Mp3PlayService.class),
                service.onBind(new Intent(app, Mp3PlayService.class)));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends the code to phone, logs in with it (as the login screen does) and stores the user. */
    public static UserBean login(String phone) throws Exception {
        TestServer.start(RuntimeEnvironment.getApplication());
        AccountApi.getSingleInstance().requestSendVerificationCode(phone).execute();
        String code = TestServer.get().store().smsCodes.get(phone);
        UserBean user = AccountApi.getSingleInstance().loginAndBingWx(phone, code, "").execute().body();
        AccountHelper.saveUser(user);
        AccountHelper.saveToken(user.token);
        return user;
    }
}
