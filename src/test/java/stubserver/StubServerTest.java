/*
 * Tests StubServer over real HTTP. Each test starts a fresh server and stops it afterwards, and
 * every call goes to an address built from server.url(). call() sends key/value pairs as a form,
 * in the query string for GET and in the body otherwise; it requires HTTP 200 and parses the JSON
 * reply. ok() and fails() then check whether the reply's status field is 0. Paths with and without
 * the index.php/ prefix are both used and must both answer.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the stub server over plain HTTP, as both trees call it. */
public class StubServerTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * kv holds keys and values in turn. An odd count throws at kv[i + 1]. Values are URL-encoded
     * as UTF-8 but keys are not, so ("number", "13912345678") becomes number=13912345678.
     */
    private JsonObject call(String method, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        boolean get = method.equals("GET");
        // The path has no leading slash, so server.url() must end with "/".
        URL url = new URL(server.url() + path + (get && form.length() > 0 ? "?" + form : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The API reports its own errors inside a 200 reply through the status field, so this
        // check only catches transport-level failures.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(StubServer.readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject ok(String method, String path, String... kv) throws Exception {
        JsonObject r = call(method, path, kv);
        // The whole reply is used as the assertion message, so a failure shows what the server
        // said.
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
        return r;
    }

    private void fails(String method, String path, String... kv) throws Exception {
        JsonObject r = call(method, path, kv);
        assertNotEquals(0, r.get("status").getAsInt());
        // Every failure must come with a non-empty info text.
        assertTrue(r.get("info").getAsString().length() > 0);
    }

    /**
     * Requests a code for the phone, reads the code the server stored for it, logs in with that
     * code and returns the session token.
     */
    private String login(String phone) throws Exception {
        ok("GET", "index.php/Api/User/sendMobileCode", "number", phone);
        String code = server.store().smsCodes.get(phone);
        return ok("POST", "index.php/Api/User/login", "username", phone, "code", code)
                .getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void loginBySmsCode() throws Exception {
        ok("GET", "index.php/Api/User/sendMobileCode", "number", "13912345678");
        String code = server.store().smsCodes.get("13912345678");
        // Chooses a code that is sure to be wrong, whichever one the server issued.
        fails("POST", "index.php/Api/User/login", "username", "13912345678", "code", code.equals("000000") ? "111111" : "000000");
        JsonObject user = ok("POST", "index.php/Api/User/login", "username", "13912345678", "code", code).getAsJsonObject("data");
        String token = user.get("token").getAsString();
        // the code is used up
        fails("POST", "index.php/Api/User/login", "username", "13912345678", "code", code);
        // Reads the profile through the path without index.php/; it must belong to the same
        // user_id.
        JsonObject profile = ok("GET", "Api/User/getProfile", "token", token).getAsJsonObject("data");
        assertEquals(user.get("user_id"), profile.get("user_id"));
    }

    @Test
    public void wrongTokenAnswersError() throws Exception {
        // A wrong token and a missing token must both fail.
        fails("GET", "index.php/Api/User/getProfile", "token", "nope");
        fails("GET", "index.php/Api/Order/orderList");
    }

    @Test
    public void teacherListPages() throws Exception {
        // City 1 has two teachers. With offset 1 and length 1, only one of them comes back. The
        // keyword search also finds exactly one.
        assertEquals(2, ok("GET", "index.php/Api/Teacher/index", "city", "1", "offset", "0", "length", "10").getAsJsonArray("data").size());
        assertEquals(1, ok("GET", "index.php/Api/Teacher/index", "city", "1", "offset", "1", "length", "1").getAsJsonArray("data").size());
        assertEquals(1, ok("GET", "Api/Teacher/index", "keyword", "作品集").getAsJsonArray("data").size());
    }

    @Test
    public void orderThroughItsStatuses() throws Exception {
        String student = login("13912340000");
        String teacher = login("13800000003");
        String api = "index.php/Api/";
        // A new order for course 3 starts with status 10.
        JsonObject order = ok("POST", api + "Order/order", "token", student, "u_id", "0", "course_id", "3",
                "time_place", "周末", "remark", "", "people_count", "1").getAsJsonObject("data");
        String sn = order.getAsJsonObject("detail").get("order_sn").getAsString();
        assertEquals(10, order.get("order_status").getAsInt());
        fails("POST", api + "Pay/pay", "token", student, "order_sn", sn, "payment", "balance"); // empty wallet
        // Paying with wxpay returns pay_data.prepayid. The status stays 10 until stub/paid is
        // posted with that id, and then it becomes 20.
        JsonObject pay = ok("POST", api + "Pay/pay", "token", student, "order_sn", sn, "payment", "wxpay").getAsJsonObject("data");
        assertEquals(10, status(student, sn));
        ok("POST", "stub/paid", "pay_sn", pay.getAsJsonObject("pay_data").get("prepayid").getAsString());
        assertEquals(20, status(student, sn));
        fails("POST", api + "Order/accept", "token", student, "order_sn", sn, "v", "2"); // not the student's step
        ok("POST", api + "Order/accept", "token", teacher, "order_sn", sn, "v", "2");
        // The teacher offers two time-and-place options as a JSON array, which moves the order to
        // status 40.
        ok("POST", api + "Order/setTimePlace", "token", teacher, "order_sn", sn,
                "time_place", "[{\"time\":1800000000,\"place\":\"国贸\"},{\"time\":1800003600,\"place\":\"望京\"}]");
        assertEquals(40, status(student, sn));
        // time_place_id 2 picks the second option, which is why meet_place reads 望京 further down.
        ok("POST", api + "Order/ready", "token", student, "order_sn", sn, "time_place_id", "2");
        // Only the teacher can confirm the meeting; the same call from the student fails.
        fails("POST", api + "Order/met", "token", student, "order_sn", sn);
        ok("POST", api + "Order/met", "token", teacher, "order_sn", sn);
        ok("POST", api + "Order/comment", "token", student, "order_sn", sn, "content", "很好", "score", "10", "v", "2");
        // the older tree's path reads the same order
        JsonObject com = ok("GET", "Api/Order/detail", "token", teacher, "order_sn", sn).getAsJsonObject("data");
        // After the comment the order has status 60. The teacher who reads it gets role 1.
        assertEquals(60, com.get("order_status").getAsInt());
        assertEquals("望京", com.getAsJsonObject("order").get("meet_place").getAsString());
        assertEquals(1, com.get("role").getAsInt());
        // The teacher account's balance in the store must be 150 once the order has ended, checked
        // within 0.01.
        assertEquals(150f, server.store().userByName("13800000003").balance, 0.01);
        // The student's finished list (type end) now holds this one order.
        assertEquals(1, ok("GET", "Api/Order/myTeacher", "token", student, "type", "end").getAsJsonArray("data").size());
    }

    /**
     * Reads an order's status through Order/details, which requires a successful reply.
     */
    private int status(String token, String sn) throws Exception {
        return ok("GET", "index.php/Api/Order/details", "token", token, "order_sn", sn)
                .getAsJsonObject("data").get("order_status").getAsInt();
    }
}
