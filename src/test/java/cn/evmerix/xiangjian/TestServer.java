package cn.evmerix.xiangjian;

import android.app.Application;
import android.content.Context;

import com.evmerix.xiangjian.utils.PropertiesUtil;

import stubserver.StubServer;

/**
 * The stub server for tests and the start runner, one per JVM: it listens where the test setting
 * plat.domain (src/test/resources/config.properties) says, and the current tree's base_domain
 * preference is pointed at the same place.
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Called by TestApplication: Robolectric makes a new application for each test, which begins on the seed data. */
    public static synchronized void start(Application app) {
        // Retrofit 2.9 hands its results to the main thread only on a VM named Dalvik, as on a phone
        System.setProperty("java.vm.name", "Dalvik");
        String domain = PropertiesUtil.getProperty("plat.domain");
        Object listening = System.getProperties().get(StubServer.class.getName());
        if (server == null || listening != server) {
            // test classes of another graphics mode run in another sandbox, with their own server: this one takes the port
            if (listening != null) {
                try {
                    listening.getClass().getMethod("stop").invoke(listening);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            server = StubServer.start(Integer.parseInt(domain.substring(domain.lastIndexOf(':') + 1)));
            System.getProperties().put(StubServer.class.getName(), server);
        } else {
            server.reset();
        }
        app.getSharedPreferences("xiangjian", Context.MODE_PRIVATE).edit()
                .putString("base_domain", domain + "/").commit();
    }

    public static StubServer get() {
        return server;
    }
}
