/*
 * Stand-in for the app's backend (see StubServer): the Teacher and Course modules (lists and search, detail,
 * favourite toggle, comments, the teacher's own profile, photos, application and courses).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Course;
import stubserver.Store.Teacher;
import stubserver.Store.User;

class TeacherApi {

    static void register(StubServer s) {
        s.route("Teacher/index", TeacherApi::list);
        s.route("Teacher/recommend", r -> {
            List<Teacher> list = new ArrayList<>();
            for (Teacher t : r.store.teachers) if (t.status == 1) list.add(t);
            list.sort((a, b) -> (a.big_pic.isEmpty() ? 1 : 0) - (b.big_pic.isEmpty() ? 1 : 0));
            return r.page(list, t -> Views.teacherItem(r, t));
        });
        s.route("Teacher/detail", TeacherApi::detail);
        s.route("Teacher/collect", TeacherApi::favorite);
        s.route("Teacher/favorite", TeacherApi::favorite);
        s.route("Teacher/commentList", r -> {
            int teacherId = r.needInt("teacher_id");
            List<Store.Comment> list = new ArrayList<>();
            for (Store.Comment c : r.store.comments) if (c.teacher_id == teacherId) list.add(0, c);
            return r.page(list, c -> comment(r, c));
        });
        s.route("Teacher/info", TeacherApi::info);
        s.route("Teacher/update", TeacherApi::update);
        s.route("Teacher/apply", TeacherApi::apply);
        s.route("Teacher/topic", TeacherApi::topics);
        s.route("Course/index", TeacherApi::courses);
        s.route("Course/insert", r -> {
            Course c = new Course();
            c.teacher_id = own(r).teacher_id;
            c.id = r.store.nextId(r.store.courses);
            edit(r, c);
            r.store.courses.add(c);
            return Json.o("id", c.id);
        });
        s.route("Course/update", r -> {
            Course c = ownCourse(r);
            if (c.status == 1) { // on sale it stays so: its change waits for review (/stub/review)
                c.change = new Course();
                c.change.id = c.id;
                c = c.change;
            }
            edit(r, c);
            return "ok";
        });
        s.route("Course/delete", r -> {
            Course c = ownCourse(r);
            if (c.change != null && r.optInt("status", 1) == 0) c.change = null; // the 待审核 or 审核失败 tab: the change only
            else r.store.courses.remove(c);
            return "ok";
        });
    }

    static Teacher own(Req r) {
        Teacher t = r.store.teacherOfUser(r.user().user_id);
        if (t == null) throw new Fail(StubServer.ERR_STATE, "你还不是导师");
        return t;
    }

    static Course ownCourse(Req r) {
        Course c = r.store.courseById(r.needInt("id"));
        if (c == null || c.teacher_id != own(r).teacher_id) throw new Fail(StubServer.ERR_STATE, "课程不存在");
        return c;
    }

    /** Sets a course from the form; a changed course goes back to review. */
    static void edit(Req r, Course c) {
        c.title = r.need("title");
        c.description = r.need("description");
        c.cost = r.needFloat("cost");
        c.duration = r.need("duration");
        c.tags = UserApi.ids(r.opt("tags", ""));
        c.status = 0;
    }

    /** Approved teachers by city, tags or keyword; order=hot sorts by orders. */
    static Object list(Req r) {
        int city = r.optInt("city_id", r.optInt("city", 0));
        List<Integer> tags = UserApi.ids(r.opt("tags", ""));
        tags.remove(Integer.valueOf(0)); // the older tree's "全部" sends tag 0: every teacher
        String keyword = r.opt("keyword", null);
        List<Teacher> list = new ArrayList<>();
        for (Teacher t : r.store.teachers) {
            if (t.status != 1 || (city > 0 && t.city_id != city)) continue;
            boolean tagOk = tags.isEmpty(), keyOk = keyword == null;
            for (Course c : r.store.coursesOf(t.teacher_id, 1)) {
                for (Integer tag : c.tags) tagOk |= tags.contains(tag);
                keyOk |= c.title.contains(keyword == null ? "" : keyword);
            }
            if (keyword != null) keyOk |= Views.teacherName(r.store, t).contains(keyword) || t.honor.contains(keyword);
            if (tagOk && keyOk) list.add(t);
        }
        if (r.params.containsKey("order")) list.sort((a, b) -> r.store.orderCount(b.teacher_id) - r.store.orderCount(a.teacher_id));
        return r.page(list, t -> Views.teacherItem(r, t));
    }

    static JsonObject comment(Req r, Store.Comment c) {
        User u = r.store.userById(c.user_id);
        Course course = r.store.courseById(c.course_id);
        Teacher t = r.store.teacherById(c.teacher_id);
        return Json.o("user_id", c.user_id, "nickname", u.nickname.isEmpty() ? u.realname : u.nickname,
                "avatar", Views.url(r, u.avatar), "content", c.content, "teacher_id", c.teacher_id,
                "time", Views.date(c.timestamp), "timestamp", c.timestamp, "title", course == null ? "" : course.title,
                "course_info", course == null ? null : Json.o("title", course.title, "cost", course.cost,
                        "realname", Views.teacherName(r.store, t), "avatar", Views.teacherAvatar(r, t)));
    }

    /** TeacherDetailBean of both trees (cn comment_list, com comment). */
    static Object detail(Req r) {
        Teacher t = r.store.teacherById(r.needInt("teacher_id"));
        if (t == null || t.status != 1) throw new Fail(StubServer.ERR_STATE, "导师不存在");
        User viewer = r.optUser();
        t.visit_count++;
        if (viewer != null && !t.visitors.contains(viewer.user_id)) t.visitors.add(0, viewer.user_id);
        User tu = r.store.userById(t.user_id);
        Store.City city = r.store.cityById(t.city_id);
        JsonArray courses = new JsonArray();
        long buyTime = 0;
        for (Course c : r.store.coursesOf(t.teacher_id, 1)) {
            JsonObject o = Views.courseItem(c);
            o.addProperty("id", c.id);
            o.addProperty("description", c.description);
            o.addProperty("duration", c.duration);
            float cost = c.promotion == 1 ? c.promotion_cost : c.cost; // as the order is charged
            o.add("more_people_cost", Json.o("1", cost, "2", cost * 2, "3", cost * 3, "4", cost * 4));
            courses.add(o);
            buyTime = Math.max(buyTime, c.buy_time);
        }
        JsonArray comments = new JsonArray();
        int count = 0;
        for (int i = r.store.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = r.store.comments.get(i);
            if (c.teacher_id != t.teacher_id) continue;
            if (count++ < 3) comments.add(comment(r, c));
        }
        JsonArray visits = new JsonArray();
        for (int i = 0; i < t.visitors.size() && i < 8; i++) visits.add(Json.o("avatar", Views.url(r, r.store.userById(t.visitors.get(i)).avatar)));
        JsonArray related = new JsonArray();
        for (Teacher o : r.store.teachers) if (o != t && o.status == 1 && o.city_id == t.city_id && related.size() < 4) related.add(Views.teacherItem(r, o));
        boolean hasOrder = false;
        // an unfinished order: not yet done (60), refused (70) or cancelled (80, 90)
        if (viewer != null) for (Store.Order o : r.store.orders) hasOrder |= o.student_id == viewer.user_id && o.teacher_id == t.teacher_id && o.order_status < 60;
        String share = r.server.url() + "teacher/" + t.teacher_id;
        return Json.o("teacher", Json.o("teacher_id", t.teacher_id, "realname", tu.realname, "avatar", Views.url(r, tu.avatar),
                        "order_count", r.store.orderCount(t.teacher_id), "favorite_count", t.favorited_by.size(),
                        "city", city == null ? "" : city.name, "address", t.address, "description", t.description,
                        "image", Views.url(r, t.image), "big_pic", Views.url(r, t.big_pic),
                        "collected", viewer != null && t.favorited_by.contains(viewer.user_id),
                        "favorited", viewer != null && t.favorited_by.contains(viewer.user_id),
                        "buy_time", String.valueOf(buyTime), "honor", t.honor),
                "comment_list", comments, "comment", comments, "course_list", courses, "visit_list", visits,
                "share_url", share, "share_title", tu.realname + " | " + t.honor, "can_be_asked", t.can_be_asked,
                "comment_count", count, "visit_count", t.visit_count, "wx_userid", Store.wxUserid(tu),
                "wx_share", Json.o("title", tu.realname, "desc", t.honor, "link", share, "icon", Views.url(r, tu.avatar), "info", t.description),
                "now_time", Store.now(), "buy_time", buyTime, "has_order", hasOrder, "related", related);
    }

    static Object favorite(Req r) {
        User u = r.user();
        Teacher t = r.store.teacherById(r.needInt("teacher_id"));
        if (t == null) throw new Fail(StubServer.ERR_STATE, "导师不存在");
        boolean on = !t.favorited_by.remove((Integer) u.user_id);
        if (on) t.favorited_by.add(u.user_id);
        return Json.o("favorited", on ? 1 : 0, "favorite_count", t.favorited_by.size());
    }

    /** UserTeacherInfoBean (cn) and com TeacherInfo. */
    static Object info(Req r) {
        Teacher t = own(r);
        Store.City city = r.store.cityById(t.city_id);
        return Json.o("teacher_id", String.valueOf(t.teacher_id), "honor", t.honor, "description", t.description,
                "image", Views.url(r, t.image), "big_pic", Views.url(r, t.big_pic), "address", t.address,
                "city", city == null ? "" : city.name, "city_id", t.city_id, "status", t.status,
                "working_life", t.working_life, "email", t.email);
    }

    /** Changes only the fields sent: the profile, the detail image or the topic cover. */
    static Object update(Req r) {
        Teacher t = own(r);
        t.city_id = r.optInt("city_id", t.city_id);
        for (Store.City c : r.store.cities) if (c.name.equals(r.opt("city", null))) t.city_id = c.city_id; // the older tree's form sends the name
        t.address = r.opt("address", t.address);
        t.honor = r.opt("honor", t.honor);
        t.description = r.opt("description", t.description);
        t.image = r.fileOr("image", t.image);
        t.big_pic = r.fileOr("big_pic", t.big_pic);
        return Json.o("image", Views.url(r, t.image), "big_pic", Views.url(r, t.big_pic));
    }

    /** A new (or renewed) application; it waits for review (POST /stub/review). */
    static Object apply(Req r) {
        User u = r.user();
        Teacher t = r.store.teacherOfUser(u.user_id);
        if (t == null) {
            t = new Teacher();
            t.teacher_id = u.user_id; // a teacher's id is its user's id
            t.user_id = u.user_id;
            r.store.teachers.add(t);
        }
        t.city_id = r.needInt("city_id");
        t.address = r.opt("address", "");
        t.honor = r.need("honor");
        t.working_life = r.opt("working_life", "");
        t.description = r.opt("description", "");
        t.email = r.opt("email", "");
        t.course = r.opt("course", "");
        t.broker_id = r.optInt("broker_id", t.broker_id);
        u.avatar = r.fileOr("avatar", u.avatar);
        t.status = 0;
        return Json.o("teacher", 1); // the app: 1 in review
    }

    static Object topics(Req r) {
        JsonArray a = new JsonArray();
        for (Store.Topic topic : r.store.topics) {
            JsonArray pics = new JsonArray();
            for (Integer id : topic.teacher_ids) {
                Teacher t = r.store.teacherById(id);
                String name = Views.teacherName(r.store, t);
                pics.add(Json.o("teacher_id", id, "big_pic", Views.url(r, t.big_pic), "title", topic.title, "honor", t.honor,
                        "realname", name, "wx_share", Json.o("title", name, "desc", t.honor,
                                "link", r.server.url() + "teacher/" + id, "icon", Views.teacherAvatar(r, t), "info", t.description)));
            }
            a.add(Json.o("topic_id", topic.topic_id, "title", topic.title, "image", Views.url(r, topic.image), "big_pic_list", pics));
        }
        return a;
    }

    /** CourseListApiBean: the caller's courses by review state. */
    static Object courses(Req r) {
        Teacher t = own(r);
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (Course c : r.store.coursesOf(t.teacher_id, -1)) {
            lists[c.status].add(Views.ownCourse(r.store, c));
            if (c.change != null) lists[c.change.status].add(Views.ownCourse(r.store, c.change));
        }
        return Json.o("wait", lists[0], "ok", lists[1], "reject", lists[2]);
    }
}
