/*
 * Stand-in for the app's own backend, which can't be had: a small working server on 127.0.0.1 that serves
 * every path both trees call, on a real in-memory store (Store, seeded from /stubserver/seed.json).
 * - cn tree (Retrofit): <base_domain>index.php/Api/<Module>/<action>; com tree (HttpUtil): <plat.domain>/Api/...
 *   Both prefixes lead to the same handlers (UserApi, TeacherApi, OrderApi, PayApi, QuestionApi, IndexApi).
 * - Every answer is HTTP 200 with the envelope {status, info, data}: status 0 = ok, else an error with info.
 *   The com tree's list screens read an empty list as status 2, info 暂无记录.
 * - Uploads: PUT/GET /<bucket>/<objectKey> (the OSS SDK, path-style), multipart posts of the older tree;
 *   stored files are served back by URL.
 * - POST /stub/paid?pay_sn=... (or order_sn) is the payment stand-in's way to say an Alipay/WeChat payment
 *   went through; POST /stub/review?teacher_id=|course_id=|broker_id=&ok=1|0 is the reviewer's.
 * Start: java stubserver.StubServer [port]; prints "stub server: http://127.0.0.1:PORT/" and runs until killed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API action; returns the envelope's data or throws Fail. */
    public interface Handler {
        Object handle(Req r);
    }

    /** An error answer: status (not 0 or 2) and info. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String info) {
            super(info);
            this.status = status;
        }
    }

    public static final int ERR_PARAM = 1;
    public static final int ERR_TOKEN = 401;
    public static final int ERR_STATE = 3;
    public static final int ERR_EMPTY = 2;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private volatile Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final String url;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StubServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        UserApi.register(this);
        TeacherApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        QuestionApi.register(this);
        IndexApi.register(this);
        http.createContext("/", this::serve);
        ChatRelay.install(http);
        http.setExecutor(executor);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Starts again from the seed data (tests: each begins on the same data). */
    public void reset() {
        store = new Store();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The absolute URL of a stored object path such as "files/1.jpg". */
    String fileUrl(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : url + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            boolean older = path.startsWith("/Api/"); // the older tree asks without index.php
            if (path.startsWith("/index.php/")) path = path.substring("/index.php".length());
            if (path.startsWith("/Api/")) {
                api(ex, path.substring("/Api/".length()), older);
            } else if (path.startsWith("/stub/")) {
                api(ex, path.substring(1), false);
            } else if (path.equals("/") && String.valueOf(ex.getRequestURI().getRawQuery()).contains("a=help")) {
                object(ex, "help.html"); // the older tree's help centre: ?g=Mobile&m=Index&a=help
            } else {
                object(ex, path.substring(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null, null);
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String action, boolean older) throws IOException {
        JsonObject env = new JsonObject();
        Handler h = routes.get(action.endsWith("/") ? action.substring(0, action.length() - 1) : action);
        try {
            if (h == null) throw new Fail(404, "接口不存在: " + action);
            Req r = new Req(this, ex);
            Object data;
            synchronized (r.store) {
                data = h.handle(r);
            }
            JsonElement body = data == null ? new JsonObject() : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
            // the older tree's lists show 暂无记录 only for a non-success answer
            if (older && body.isJsonArray() && body.getAsJsonArray().size() == 0) throw new Fail(ERR_EMPTY, "暂无记录");
            env.addProperty("status", 0);
            env.addProperty("info", "操作成功");
            env.add("data", body);
        } catch (Fail f) {
            env.addProperty("status", f.status);
            env.addProperty("info", f.getMessage());
            env.addProperty("data", "");
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8), null, null);
    }

    /** OSS-compatible minimum: PUT stores the bytes, GET/HEAD serves them back. */
    private void object(HttpExchange ex, String key) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] body = readAll(ex.getRequestBody());
            store.objects.put(key, body);
            send(ex, 200, "text/plain", new byte[0], etag(body), crc64(body));
            return;
        }
        byte[] body = store.objects.get(key);
        if (body == null) {
            send(ex, 404, "text/plain", ("no such object: " + key).getBytes(StandardCharsets.UTF_8), null, null);
        } else {
            send(ex, 200, key.endsWith(".mp3") ? "audio/mpeg" : key.endsWith(".html") ? "text/html; charset=utf-8" : key.endsWith(".png") ? "image/png" : "image/jpeg",
                    method.equals("HEAD") ? null : body, etag(body), crc64(body));
        }
    }

    /** Stores an uploaded file and gives its path below the server's root. */
    String saveFile(String name, byte[] body) {
        String key = "files/" + store.newToken().substring(0, 8) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "");
        store.objects.put(key, body);
        return key;
    }

    /** CRC-64/ECMA-182 as OSS gives it (reflected, all ones in and out), unsigned decimal. */
    private static String crc64(byte[] body) {
        long crc = -1;
        for (byte b : body) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc >>> 1) ^ ((crc & 1) != 0 ? 0xC96C5795D7870F42L : 0);
        }
        return Long.toUnsignedString(~crc);
    }

    private static String etag(byte[] body) {
        return "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)).toUpperCase() + "\"";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String etag, String crc64) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (etag != null) ex.getResponseHeaders().set("ETag", etag);
        if (etag != null) ex.getResponseHeaders().set("x-oss-hash-crc64ecma", crc64);
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A request's parameters (query, form or multipart fields), its uploaded files and its caller. */
    public static class Req {
        final StubServer server;
        final Store store;
        final String method;
        final Map<String, String> params = new HashMap<>();
        /** Multipart file fields: field name to stored path. */
        final Map<String, String> files = new HashMap<>();

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.store = server.store;
            this.method = ex.getRequestMethod();
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, this);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                // a form field wins over the same name in the query (the interceptor adds token there too)
                if (!params.containsKey(k) || !v.isEmpty()) params.put(k, v);
            }
        }

        /** A parameter that must be there and not empty. */
        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) throw new Fail(ERR_PARAM, "缺少参数: " + name);
            return v;
        }

        String opt(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int needInt(String name) {
            try {
                return (int) Double.parseDouble(need(name)); // a double holds every int (seconds too)
            } catch (NumberFormatException e) {
                throw new Fail(ERR_PARAM, "参数有误: " + name);
            }
        }

        int optInt(String name, int def) {
            try {
                return (int) Double.parseDouble(opt(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        float needFloat(String name) {
            try {
                return Float.parseFloat(need(name));
            } catch (NumberFormatException e) {
                throw new Fail(ERR_PARAM, "参数有误: " + name);
            }
        }

        /** The caller, by token (query or form) or else by WeChat unionid. */
        Store.User user() {
            Store.User u = optUser();
            if (u == null) throw new Fail(ERR_TOKEN, params.containsKey("token") || params.containsKey("unionid") ? "登录已失效，请重新登录" : "请先登录");
            return u;
        }

        Store.User optUser() {
            Store.User u = store.userByToken(params.get("token"));
            return u != null ? u : store.userByUnionid(params.get("unionid"));
        }

        /** A file field's URL, or the text field of that name. */
        String fileOr(String name, String def) {
            String f = files.get(name);
            return f != null ? server.fileUrl(f) : opt(name, def);
        }

        /** The offset/length window of a list. */
        <T> JsonArray page(java.util.List<T> all, java.util.function.Function<T, JsonElement> view) {
            int offset = Math.max(0, optInt("offset", 0));
            int length = optInt("length", 20);
            if (length <= 0) length = 20;
            JsonArray a = new JsonArray();
            for (int i = offset; i < all.size() && i < offset + length; i++) a.add(view.apply(all.get(i)));
            return a;
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server: " + s.url());
        Thread.currentThread().join();
    }
}
