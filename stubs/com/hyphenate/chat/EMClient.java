// Stand-in for the Hyphenate (easemob) chat SDK: the client. Signs in at the stub server's chat relay
// (POST /chat/login), found through the app's own server setting (ApiConfig.getBaseDomain()), and runs a
// background thread that polls the relay (GET /chat/poll) for incoming messages.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import cn.evmerix.xiangjian.http.ApiConfig;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    /**
     * Messages come in through this HTTP poll once a second, so they can lag by that much plus the
     * request time; Hyphenate delivers them over a standing connection instead.
     */
    private static final long POLL_INTERVAL_MS = 1000;
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private Context context;
    private SharedPreferences prefs;
    private volatile String currentUser;
    private volatile String token;
    private volatile boolean connected;
    private Thread pollThread;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Restores the last signed-in user, if any, and reconnects to the relay with its session. */
    public void init(Context context, EMOptions options) {
        // The options are ignored here, while Hyphenate's init takes its app key and other
        // settings from them.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = this.context.getSharedPreferences("hyphenate_stub", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
        token = prefs.getString("token", null);
        // a new process: no listeners of an earlier one
        connectionListeners.clear();
        if (token != null) {
            startPolling();
        }
    }

    /** Signs in on a background thread; the callback runs there too. */
    public void login(final String user, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject req = new JsonObject();
                req.addProperty("user", user);
                req.addProperty("password", password);
                JsonObject res;
                try {
                    res = request("chat/login", req);
                } catch (IOException e) {
                    callback.onError(EMError.SERVER_NOT_REACHABLE, e.toString());
                    return;
                }
                if (res.has("error")) {
                    callback.onError(res.get("error").getAsInt(), res.has("message") ? res.get("message").getAsString() : null);
                    return;
                }
                // Signing in while a session is held just replaces that session here; Hyphenate
                // refuses such a login with USER_ALREADY_LOGIN.
                stopPolling();
                chatManager.clear();
                currentUser = user;
                token = res.get("token").getAsString();
                prefs.edit().putString("user", user).putString("token", token).commit();
                startPolling();
                callback.onSuccess();
                // The login took over the account's earlier session: as with Hyphenate, this device's
                // listeners get that session's 206 after the login (the app counts on it, isMyLogin)
                if (res.has("replaced")) {
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
                    }
                }
            }
        }, "EMClient-login").start();
    }

    /**
     * unbindToken is ignored and no request is made; in Hyphenate, true also unbinds the device's
     * push token.
     */
    public int logout(boolean unbindToken) {
        stopPolling();
        currentUser = null;
        prefs.edit().remove("user").remove("token").commit();
        chatManager.clear();
        return EMError.EM_NO_ERROR;
    }

    /** Like logout(boolean), with the callback on a background thread. */
    public void logout(final boolean unbindToken, final EMCallBack callback) {
        // The callback only ever gets onSuccess here, never onError, because the local logout
        // cannot fail.
        new Thread(new Runnable() {
            @Override
            public void run() {
                logout(unbindToken);
                callback.onSuccess();
            }
        }, "EMClient-logout").start();
    }

    public boolean isLoggedInBefore() {
        return token != null;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    Context getContext() {
        return context;
    }

    String getToken() {
        return token;
    }

    private synchronized void startPolling() {
        final String session = token;
        pollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(session);
            }
        }, "EMClient-poll");
        pollThread.setDaemon(true);
        pollThread.start();
    }

    private synchronized void stopPolling() {
        token = null;
        connected = false;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
    }

    /** Runs until the session ends: logout, a new login, or the relay refusing it (206: signed in elsewhere). */
    private void poll(String session) {
        while (session.equals(token)) {
            try {
                JsonObject res = request("chat/poll?token=" + URLEncoder.encode(session, "UTF-8") + "&since=" + chatManager.lastSeq(), null);
                if (!session.equals(token)) {
                    return;
                }
                if (res.has("error")) {
                    connected = false;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(res.get("error").getAsInt());
                    }
                    return;
                }
                if (!connected) {
                    connected = true;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onConnected();
                    }
                }
                chatManager.onPolled(res.getAsJsonArray("messages"));
            } catch (IOException e) {
                if (connected && session.equals(token)) {
                    connected = false;
                    for (EMConnectionListener listener : connectionListeners) {
                        listener.onDisconnected(EMError.NETWORK_ERROR);
                    }
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A JSON request to the relay: POST when body is given, else GET. */
    JsonObject request(String path, JsonObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.getBaseDomain() + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("chat relay answered HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
        } finally {
            conn.disconnect();
        }
    }
}
