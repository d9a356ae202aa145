/*
 * Stand-in for the app's backend (see StubServer): the in-memory store behind it. Its records are seeded
 * from the classpath resource /stubserver/seed.json (a few users, teachers, courses, tags, cities, topics,
 * questions); everything the app sends afterwards (logins, orders, payments, comments, questions, uploads)
 * is kept here for the life of the server. Field names follow the JSON the app reads.
 */
package stubserver;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    public static class City {
        public int city_id;
        public String name;
        public boolean able;
    }

    public static class Tag {
        public int tag_id;
        public String title;
        public String thumb = "";
    }

    public static class Banner {
        public int id;
        public String pic_url;
        public String link_url;
        public String title;
    }

    public static class User {
        public int user_id;
        public String username = "";
        public String password;
        public String nickname = "";
        public String realname = "";
        public String avatar = "";
        public String summary = "";
        public int sex;
        public int broker;
        public String invited_code;
        public String unionid;
        public String token;
        public String easemob_pwd;
        public List<Integer> tags = new ArrayList<>();
        public float balance;
        public float income;
        // the question profile (Xiangwen)
        public String honor = "";
        public String description = "";
        public float price = 1;
        public float earning;
    }

    public static class Teacher {
        public int teacher_id;
        public int user_id;
        public int broker_id;
        public int city_id;
        public String address = "";
        public String honor = "";
        public String description = "";
        public String image = "";
        public String big_pic = "";
        public String working_life = "";
        public String email = "";
        public String course = "";
        public int status; // 0 under review, 1 approved, 2 refused
        public boolean can_be_asked = true;
        public int visit_count;
        public List<Integer> favorited_by = new ArrayList<>();
        public List<Integer> visitors = new ArrayList<>();
    }

    public static class Broker {
        public int user_id;
        public int city_id;
        public String address, honor, working_life, connection, description, email;
        public int status;
    }

    public static class Course {
        public int id;
        public int teacher_id;
        public String title = "";
        public String description = "";
        public String duration = "1";
        public float cost;
        public int promotion;
        public float promotion_cost;
        public long buy_time; // seconds; promotions can be bought from then on
        public int is_hot;
        public int is_new;
        public int status; // 0 wait, 1 ok, 2 reject
        public List<Integer> tags = new ArrayList<>();
        public Course change; // an edit of a course on sale, with its own status: 0 wait, 2 reject
    }

    public static class Topic {
        public int topic_id;
        public String title;
        public String image = "";
        public List<Integer> teacher_ids = new ArrayList<>();
    }

    public static class TimePlace {
        public Integer time_place_id;
        public long time;
        public String place;
    }

    public static class History {
        public int type;
        public String title;
        public String desc = "";
        public long timestamp;
        public long meet_timestamp;
        public String meet_place = "";
    }

    public static class Order {
        public String order_sn;
        public int student_id;
        public int teacher_id;
        public int broker_id;
        public int course_id;
        public int people_count = 1;
        public String time_place = "";
        public String remark = "";
        public float cost;
        public int order_status = 10;
        public int pay_status;
        public String payment = "";
        public long create_timestamp;
        public List<TimePlace> time_places = new ArrayList<>();
        public long meet_time;
        public String meet_place = "";
        public String comment = "";
        public int score;
        public long comment_time;
        public String reason = "";
        public String complain = "";
        public int refund_status;
        public List<History> history = new ArrayList<>();
    }

    public static class Comment {
        public int user_id;
        public int teacher_id;
        public int course_id;
        public String order_sn;
        public String content;
        public int score;
        public long timestamp;
    }

    public static class Question {
        public int id;
        public int asker_id;
        public int answerer_id;
        public String content = "";
        public float price;
        public int is_public = 1;
        public boolean paid;
        public long time;
        public String answer = "";
        public String voice = "";
        public int duration;
        public long answer_time;
        public int helpful;
        public int unhelpful;
        public int listorder;
        public List<Integer> buyers = new ArrayList<>();
        public Map<Integer, Integer> ratings = new HashMap<>();
    }

    public static class WalletRecord {
        public int user_id;
        public long time;
        public int type; // 3 buy, 4 finish, 5 withdraw, 6 refund, 7 question
        public String title;
        public String description = "";
        public int increase;
        public float money;
    }

    public static class Complaint {
        public int user_id;
        public String order_sn;
        public String reason;
        public long time;
    }

    /** The shape of seed.json. */
    static class Seed {
        List<City> cities = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Teacher> teachers = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<String> addresses = new ArrayList<>();
        float listen_price = 1;
        String about_meet = "";
    }

    public final List<City> cities;
    public final List<Tag> tags;
    public final List<Banner> banners;
    public final List<User> users;
    public final List<Teacher> teachers;
    public final List<Broker> brokers = new ArrayList<>();
    public final List<Course> courses;
    public final List<Topic> topics;
    public final List<Question> questions;
    public final List<Comment> comments;
    public final List<String> addresses;
    public final List<Order> orders = new ArrayList<>();
    public final List<WalletRecord> wallet = new ArrayList<>();
    public final List<Complaint> complaints = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Uploaded objects by "bucket/key". */
    public final Map<String, byte[]> objects = new HashMap<>();
    /** Payments waiting for the payment stand-in, by pay_sn. */
    public final Map<String, Runnable> pendingPayments = new HashMap<>();
    public final float listenPrice;
    public final String aboutMeet;
    private final SecureRandom random = new SecureRandom();
    private int orderCounter;

    public Store() {
        Seed seed;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/stubserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read /stubserver/seed.json", e);
        }
        cities = seed.cities;
        tags = seed.tags;
        banners = seed.banners;
        users = seed.users;
        teachers = seed.teachers;
        courses = seed.courses;
        topics = seed.topics;
        questions = seed.questions;
        comments = seed.comments;
        addresses = seed.addresses;
        listenPrice = seed.listen_price;
        aboutMeet = seed.about_meet;
        for (User u : users) if (u.easemob_pwd == null) u.easemob_pwd = newToken().substring(0, 12);
        // the register agreement page that WebHepler opens under the base domain
        objects.put("agreement/register.html", page("用户协议", "本服务为测试用替身服务器，注册即表示同意本协议。"));
        objects.put("help.html", page("帮助中心", "约见导师：选择课题，下单支付，导师确认后填写见面时间地点。"));
        // the teacher agreement (WebHepler) and the pages the banners link to
        objects.put("agreement/teacher.html", page("导师协议", "导师须如实填写资料，按约定的时间地点见面；约见完成后费用转入导师钱包。"));
        objects.put("banner/1.html", page("约见行业导师", "挑选导师与话题，下单支付，导师接受后约定见面时间地点。"));
        objects.put("banner/2.html", page("付费问答上线", "向答主付费提问，答主语音回答；其他人付一元即可收听。"));
        // each tag's picture: a plain square, one colour per tag
        for (int i = 0; i < tags.size(); i++) objects.put(tags.get(i).thumb, solidPng(Color.HSBtoRGB(i / (float) tags.size(), 0.5f, 0.9f)));
    }

    /** A plain UTF-8 HTML page with a heading and one paragraph. */
    static byte[] page(String title, String text) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A 48 x 48 PNG of one colour. */
    static byte[] solidPng(int rgb) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public synchronized String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    public synchronized String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    public synchronized String newOrderSn() {
        return String.valueOf(System.currentTimeMillis() / 1000) + String.format("%04d", ++orderCounter);
    }

    public User userById(int id) {
        for (User u : users) if (u.user_id == id) return u;
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public User userByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) return null;
        for (User u : users) if (unionid.equals(u.unionid)) return u;
        return null;
    }

    public User userByName(String username) {
        for (User u : users) if (u.username.equals(username)) return u;
        return null;
    }

    /** The question profile id: "wx" + user id. */
    public static String wxUserid(User u) {
        return "wx" + u.user_id;
    }

    public User userByWxUserid(String wxUserid) {
        if (wxUserid == null || !wxUserid.startsWith("wx")) return null;
        try {
            return userById(Integer.parseInt(wxUserid.substring(2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized User addUser(String username) {
        User u = new User();
        for (User o : users) u.user_id = Math.max(u.user_id, o.user_id);
        u.user_id++;
        u.username = username == null ? "" : username;
        u.easemob_pwd = newToken().substring(0, 12);
        users.add(u);
        return u;
    }

    public Teacher teacherById(int id) {
        for (Teacher t : teachers) if (t.teacher_id == id) return t;
        return null;
    }

    public Teacher teacherOfUser(int userId) {
        for (Teacher t : teachers) if (t.user_id == userId) return t;
        return null;
    }

    public Broker brokerOfUser(int userId) {
        for (Broker b : brokers) if (b.user_id == userId) return b;
        return null;
    }

    public Course courseById(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    public List<Course> coursesOf(int teacherId, int status) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses) if (c.teacher_id == teacherId && (status < 0 || c.status == status)) list.add(c);
        return list;
    }

    public City cityById(int id) {
        for (City c : cities) if (c.city_id == id) return c;
        return null;
    }

    public Tag tagById(int id) {
        for (Tag t : tags) if (t.tag_id == id) return t;
        return null;
    }

    public Order orderBySn(String sn) {
        for (Order o : orders) if (o.order_sn.equals(sn)) return o;
        return null;
    }

    public Question questionById(int id) {
        for (Question q : questions) if (q.id == id) return q;
        return null;
    }

    public synchronized int nextId(List<?> list) {
        int max = 0;
        for (Object o : list) {
            if (o instanceof Course) max = Math.max(max, ((Course) o).id);
            else if (o instanceof Question) max = Math.max(max, ((Question) o).id);
        }
        return max + 1;
    }

    public int orderCount(int teacherId) {
        int n = 0;
        for (Order o : orders) if (o.teacher_id == teacherId && o.pay_status == 1) n++;
        return n;
    }

    /** Adds (increase) or takes money from a wallet and writes the record. */
    public synchronized void book(User u, int type, String title, String description, boolean increase, float money) {
        u.balance += increase ? money : -money;
        if (increase && (type == 4 || type == 7)) u.income += money;
        WalletRecord r = new WalletRecord();
        r.user_id = u.user_id;
        r.time = now();
        r.type = type;
        r.title = title;
        r.description = description;
        r.increase = increase ? 1 : -1;
        r.money = money;
        wallet.add(0, r);
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
