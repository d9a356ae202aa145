/*
 * Stand-in for the app's backend (see StubServer): the JSON views of the store's records, with the field names
 * the app's beans read. Where the two trees read one record under different names, a view carries both.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store.Course;
import stubserver.Store.Order;
import stubserver.Store.Teacher;
import stubserver.Store.User;

class Views {

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** A meeting time with its seconds: the older tree cuts the last three characters off. */
    static String meetTime(long seconds) {
        return seconds == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    static String url(StubServer.Req r, String path) {
        return r.server.fileUrl(path);
    }

    /** UserBean (cn) and UserInfo (com). */
    static JsonObject user(StubServer.Req r, User u) {
        Teacher t = r.store.teacherOfUser(u.user_id);
        if (u.easemob_pwd != null) ChatRelay.setPassword(String.valueOf(u.user_id), u.easemob_pwd);
        return Json.o("user_id", u.user_id, "username", u.username, "realname", u.realname, "nickname", u.nickname,
                "avatar", url(r, u.avatar), "sex", u.sex, "summary", u.summary, "tags", u.tags,
                "teacher", t == null || t.status == 2 ? 0 : t.status == 1 ? 2 : 1, "broker", u.broker, "token", u.token,
                "easemob_pwd", u.easemob_pwd, "unionid", u.unionid,
                "city_id", t == null ? null : String.valueOf(t.city_id),
                "teacher_info", t == null ? null : Json.o("honor", t.honor, "teacher_id", t.teacher_id));
    }

    static String teacherName(Store s, Teacher t) {
        User u = s.userById(t.user_id);
        return u == null ? "" : u.realname;
    }

    static String teacherAvatar(StubServer.Req r, Teacher t) {
        User u = r.store.userById(t.user_id);
        return u == null ? "" : url(r, u.avatar);
    }

    /** TeacherCommonListBean.CourseListBean (and com FirstPageTeacher.Course). */
    static JsonObject courseItem(Course c) {
        return Json.o("course_id", c.id, "title", c.title, "is_hot", c.is_hot, "is_new", c.is_new, "cost", c.cost,
                "promotion_cost", c.promotion_cost, "promotion", c.promotion);
    }

    /** TeacherCommonListBean, FavoriteTeacherBean, com FirstPageTeacher and RecommendTeacher. */
    static JsonObject teacherItem(StubServer.Req r, Teacher t) {
        JsonArray courses = new JsonArray();
        List<String> titles = new ArrayList<>();
        for (Course c : r.store.coursesOf(t.teacher_id, 1)) {
            courses.add(courseItem(c));
            titles.add(c.title);
        }
        Store.City city = r.store.cityById(t.city_id);
        return Json.o("teacher_id", t.teacher_id, "realname", teacherName(r.store, t), "avatar", teacherAvatar(r, t),
                "honor", t.honor, "favorite_count", t.favorited_by.size(), "order_count", r.store.orderCount(t.teacher_id),
                "course_list", courses, "course", String.join(",", titles), "big_pic", url(r, t.big_pic),
                "address", t.address, "city", city == null ? "" : city.name);
    }

    /** RecommendListBean, PromotionListBean, TopicTeacherBean and com MeetTeacherActionBean: one course and its teacher. */
    static JsonObject courseCard(StubServer.Req r, Course c) {
        Teacher t = r.store.teacherById(c.teacher_id);
        return Json.o("course_id", c.id, "id", c.id, "promotion", c.promotion, "cost", c.cost,
                "promotion_cost", c.promotion_cost, "title", c.title, "teacher_id", c.teacher_id,
                "avatar", teacherAvatar(r, t), "realname", teacherName(r.store, t), "honor", t.honor,
                "visit_count", t.visit_count, "order_count", r.store.orderCount(t.teacher_id),
                "buy_time", c.buy_time, "now_time", Store.now(), "time", date(c.buy_time));
    }

    /** CourseListBean (cn) and com CourseInfo: a teacher's own course. */
    static JsonObject ownCourse(Store s, Course c) {
        List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Integer id : c.tags) {
            ids.add(String.valueOf(id));
            Store.Tag tag = s.tagById(id);
            if (tag != null) titles.add(tag.title);
        }
        return Json.o("id", c.id, "title", c.title, "description", c.description, "cost", String.valueOf(c.cost),
                "duration", c.duration, "tags", ids, "tags_title", String.join(",", titles), "status", c.status);
    }

    static int meetStatus(int status) {
        return status < 20 ? 1 : status < 30 ? 2 : status < 40 ? 3 : status < 50 ? 4 : status < 60 ? 5 : status < 70 ? 6 : status / 10;
    }

    /** OrderDetailBean (cn) together with com's OrderDetail and YYTeacherOrder, for one viewer. */
    static JsonObject orderDetail(StubServer.Req r, Order o, User viewer) {
        Store s = r.store;
        User st = s.userById(o.student_id);
        Teacher t = s.teacherById(o.teacher_id);
        User tu = s.userById(t.user_id);
        User br = o.broker_id == 0 ? null : s.userById(o.broker_id);
        Course c = s.courseById(o.course_id);
        JsonArray tps = new JsonArray();
        for (Store.TimePlace tp : o.time_places) tps.add(StubServer.GSON.toJsonTree(tp));
        float courseCost = c.promotion == 1 ? c.promotion_cost : c.cost;
        JsonObject detail = Json.o("teacher_id", o.teacher_id, "teacher_realname", tu.realname, "order_cost", o.cost,
                "course_cost", courseCost, "more_people_cost", o.cost - courseCost, "course_title", c.title,
                "course_duration", c.duration, "student_realname", st.realname, "student_mobile", st.username,
                "teacher_mobile", tu.username, "people_count", o.people_count, "time_place", o.time_place,
                "remark", o.remark, "order_sn", o.order_sn, "create_timestamp", o.create_timestamp,
                "payment", o.payment, "teacher_avatar", url(r, tu.avatar),
                "formula", courseCost + " x " + o.people_count + "人", "student_id", st.user_id,
                "student_summary", st.summary, "student_nickname", st.nickname, "student_avatar", url(r, st.avatar),
                "student_sex", st.sex, "amount", st.balance, "amount_pay", st.balance >= o.cost);
        int meet = meetStatus(o.order_status);
        JsonObject order = Json.o("order_sn", o.order_sn, "cost", o.cost, "create_time", date(o.create_timestamp),
                "meet_status", meet, "meet_time", meetTime(o.meet_time), "meet_place", o.meet_place,
                "comment", o.comment, "comment_time", o.comment_time == 0 ? "" : date(o.comment_time),
                "reason", o.reason, "refund_status", o.refund_status, "order_status", o.order_status);
        return Json.o("detail", detail, "order_status", o.order_status, "pay_status", o.pay_status,
                "comment_status", o.comment_time == 0 ? 0 : 1, "cancel_status", o.order_status == 90 ? 1 : 0,
                "role", viewer != null && viewer.user_id == o.student_id ? 0 : 1,
                "teacher_mobile", tu.username, "student_mobile", st.username, "broker_mobile", br == null ? "" : br.username,
                "history", StubServer.GSON.toJsonTree(o.history), "meet_status", meet, "time_place", tps,
                "order", order,
                "course", Json.o("title", c.title, "duration", c.duration, "realname", tu.realname, "avatar", url(r, tu.avatar)),
                "student", Json.o("realname", st.realname, "avatar", url(r, st.avatar), "remark", o.remark,
                        "summary", st.summary, "time_place", o.time_place),
                // com YYTeacherOrder (the answer to Teacher/order)
                "order_sn", o.order_sn, "cost", o.cost, "amount", st.balance, "amount_pay", st.balance >= o.cost,
                "avatar", url(r, tu.avatar), "realname", tu.realname, "duration", c.duration, "time", o.time_place);
    }

    /** OrderListBean (cn) and com YYTeacherProgress. */
    static JsonObject orderItem(StubServer.Req r, Order o) {
        Store s = r.store;
        User st = s.userById(o.student_id);
        Teacher t = s.teacherById(o.teacher_id);
        User tu = s.userById(t.user_id);
        User br = o.broker_id == 0 ? null : s.userById(o.broker_id);
        Course c = s.courseById(o.course_id);
        return Json.o("order_status", o.order_status, "order_timestamp", o.create_timestamp, "cost", o.cost,
                "broker_id", o.broker_id, "order_sn", o.order_sn, "teacher_id", o.teacher_id,
                "course", Json.o("title", c.title, "meet_time", meetTime(o.meet_time), "meet_place", o.meet_place),
                "broker", br == null ? null : Json.o("realname", br.realname, "avatar", url(r, br.avatar)),
                "teacher", Json.o("realname", tu.realname, "avatar", url(r, tu.avatar), "honor", t.honor),
                "student", Json.o("realname", st.realname, "avatar", url(r, st.avatar)));
    }
}
