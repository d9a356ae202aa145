/*
 * Stand-in for the app's backend (see StubServer): the Index module (cities, tags, banners, start-up counters
 * with the red-point pushes, often-used addresses), Discovery (recommended, promotions, the activity feed,
 * topic courses) and Common/aboutMeet.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Course;
import stubserver.Store.Order;
import stubserver.Store.User;

class IndexApi {

    static final String MIN_APP_VERSION = "1.0";

    static void register(StubServer s) {
        s.route("Index/cityList", r -> {
            JsonArray able = new JsonArray(), spare = new JsonArray();
            // able: the cities served; spare: the cities a teacher may choose, all of them
            for (Store.City c : r.store.cities) {
                if (c.able) able.add(Json.o("city_id", c.city_id, "name", c.name));
                spare.add(Json.o("city_id", c.city_id, "name", c.name));
            }
            return Json.o("able", able, "spare", spare);
        });
        s.route("Index/tagList", r -> {
            JsonArray a = new JsonArray();
            for (Store.Tag t : r.store.tags) a.add(Json.o("tag_id", t.tag_id, "title", t.title, "thumb", r.server.fileUrl(t.thumb)));
            return a;
        });
        s.route("Index/banner", r -> {
            JsonArray a = new JsonArray();
            for (Store.Banner b : r.store.banners)
                a.add(Json.o("id", b.id, "pic_url", r.server.fileUrl(b.pic_url), "image", r.server.fileUrl(b.pic_url), "link_url", r.server.fileUrl(b.link_url), "title", b.title));
            return a;
        });
        s.route("Index/index", IndexApi::index);
        s.route("Index/address", r -> {
            User u = r.optUser();
            Set<String> list = new LinkedHashSet<>();
            for (Order o : r.store.orders) if (u != null && OrderApi.is(r.store, o, u, OrderApi.Side.ANY) && !o.meet_place.isEmpty()) list.add(o.meet_place);
            list.addAll(r.store.addresses);
            return Json.o("list", new ArrayList<>(list));
        });
        s.route("Discovery/recommendList", r -> r.page(courses(r, 0), c -> Views.courseCard(r, c)));
        s.route("Discovery/promotionList", r -> r.page(courses(r, 1), c -> Views.courseCard(r, c)));
        s.route("Discovery/promotion", r -> r.page(courses(r, 1), c -> {
            JsonObject o = Views.courseCard(r, c);
            o.addProperty("cost", c.promotion_cost); // the older tree shows cost: the price the order is charged
            return o;
        }));
        s.route("Discovery/activityList", IndexApi::activity);
        s.route("Discovery/activity", IndexApi::activity);
        s.route("Discovery/topicCourseList", r -> {
            int id = r.needInt("topic_id");
            for (Store.Topic t : r.store.topics) {
                if (t.topic_id != id) continue;
                JsonArray a = new JsonArray();
                for (Integer teacherId : t.teacher_ids) for (Course c : r.store.coursesOf(teacherId, 1)) a.add(Views.courseCard(r, c));
                return a;
            }
            throw new Fail(StubServer.ERR_STATE, "专题不存在");
        });
        s.route("Common/aboutMeet", r -> r.store.aboutMeet);
    }

    /** Approved courses, plain (0) or promotions (1), by tags when sent; hot ones first. */
    static List<Course> courses(Req r, int promotion) {
        List<Integer> tags = UserApi.ids(r.opt("tags", ""));
        List<Course> list = new ArrayList<>();
        for (Course c : r.store.courses) {
            if (c.status != 1 || c.promotion != promotion) continue;
            boolean match = tags.isEmpty();
            for (Integer t : c.tags) match |= tags.contains(t);
            if (match) list.add(c);
        }
        list.sort((a, b) -> b.is_hot - a.is_hot);
        return list;
    }

    /** NewFeedBean (cn) and com UserActionBean: the reviews, newest first. */
    static Object activity(Req r) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : r.store.comments) list.add(0, c);
        return r.page(list, c -> {
            User st = r.store.userById(c.user_id);
            Store.Teacher t = r.store.teacherById(c.teacher_id);
            Course course = r.store.courseById(c.course_id);
            String title = course == null ? "" : course.title, name = Views.teacherName(r.store, t), avatar = Views.teacherAvatar(r, t);
            float cost = course == null ? 0 : course.cost;
            String nick = QuestionApi.name(st);
            return Json.o("course_id", c.course_id, "course_title", title, "course_cost", cost,
                    "course_description", course == null ? "" : course.description, "teacher_id", c.teacher_id,
                    "teacher_realname", name, "teacher_avatar", avatar, "teacher_honor", t.honor,
                    "student_avatar", Views.url(r, st.avatar), "student_nickname", nick, "comment_content", c.content,
                    "comment_time", Views.date(c.timestamp), "comment_timestamp", c.timestamp,
                    "student", Json.o("avatar", Views.url(r, st.avatar), "nickname", nick),
                    "comment", Json.o("time", Views.date(c.timestamp), "content", c.content),
                    "teacher", Json.o("id", c.teacher_id, "avatar", avatar, "realname", name),
                    "course", Json.o("title", title, "cost", cost));
        });
    }

    /** com Index: cache counters, the version check and the red-point counts from the caller's orders. */
    static Object index(Req r) {
        User u = r.optUser();
        Map<String, Integer> push = new LinkedHashMap<>();
        if (u != null) {
            for (Order o : r.store.orders) {
                boolean student = OrderApi.is(r.store, o, u, OrderApi.Side.STUDENT);
                if (o.order_status == 20 && OrderApi.is(r.store, o, u, OrderApi.Side.TEACHER)) push.merge("PAY_TEACHER", 1, Integer::sum);
                if (o.order_status == 20 && OrderApi.is(r.store, o, u, OrderApi.Side.BROKER)) push.merge("PAY_BROKER", 1, Integer::sum);
                if (student && o.order_status == 30) push.merge("ACCEPT_ORDER_STUDENT", 1, Integer::sum);
                if (student && o.order_status == 70) push.merge("REJECT_ORDER_STUDENT", 1, Integer::sum);
                if (student && o.order_status == 45) push.merge("UPDATE_ORDER_STUDENT", 1, Integer::sum);
                if (student && o.order_status == 50) push.merge("CONFIRM_STUDENT", 1, Integer::sum);
                if (o.refund_status == 2) push.merge(student ? "REFUND_OK_STUDENT" : "REFUND_OK_TEACHER", 1, Integer::sum);
            }
        }
        JsonArray pushes = new JsonArray();
        for (Map.Entry<String, Integer> e : push.entrySet()) pushes.add(Json.o("type", e.getKey(), "count", String.valueOf(e.getValue())));
        String version = r.opt("app_version", MIN_APP_VERSION);
        return Json.o("address_version", 1, "banner_version", 1, "city_version", 1, "tags_version", 1, "push", pushes,
                "min_app_version", MIN_APP_VERSION, "version_is_new", older(version, MIN_APP_VERSION) ? "-1" : "1");
    }

    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
