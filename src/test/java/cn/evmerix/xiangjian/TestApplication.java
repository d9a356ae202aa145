package cn.evmerix.xiangjian;

/**
 * The app as the tests and the start runner create it (robolectric.properties): the stub server is up
 * before the application is created, so both trees' start-up loads reach it, as on a phone with its server.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.start(this);
        super.onCreate();
    }
}
