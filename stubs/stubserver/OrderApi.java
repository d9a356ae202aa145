/*
 * Stand-in for the app's backend (see StubServer): the Order module. An order moves through the statuses the
 * app's footer and lists switch on, each step only by the side allowed to take it:
 * 10 unpaid -(pay)-> 20 paid -(teacher accept)-> 30 -(teacher sets times/places)-> 40 -(student picks one)-> 45
 * -(teacher: met)-> 50 to review -(student comments)-> 60 done; teacher reject at 20/25 -> 70 (refund);
 * student cancel at 10 or 20 -> 80 (refund if paid), later -> 90 (cancel being handled, refund asked).
 * The older tree's Order/update (one time and place) goes 30 -> 45 and Order/confirm is Order/met.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Course;
import stubserver.Store.Order;
import stubserver.Store.Teacher;
import stubserver.Store.User;

class OrderApi {

    enum Side { STUDENT, TEACHER, BROKER, ANY }

    static void register(StubServer s) {
        s.route("Order/order", OrderApi::create);
        s.route("Teacher/order", OrderApi::create);
        s.route("Order/details", OrderApi::detail);
        s.route("Order/detail", OrderApi::detail);
        s.route("Order/myTeacher", r -> list(r, Side.STUDENT));
        s.route("Order/orderList", r -> list(r, Side.TEACHER));
        s.route("Order/orderBroker", r -> list(r, Side.BROKER));
        s.route("Order/accept", r -> step(r, new int[]{20, 25}, 30, "导师接受约见", Side.TEACHER, Side.BROKER));
        s.route("Order/reject", OrderApi::reject);
        s.route("Order/setTimePlace", OrderApi::setTimePlace);
        s.route("Order/ready", OrderApi::ready);
        s.route("Order/update", OrderApi::update);
        s.route("Order/met", r -> met(r));
        s.route("Order/confirm", r -> met(r));
        s.route("Order/comment", OrderApi::comment);
        s.route("Order/cancel", OrderApi::cancel);
        s.route("Order/refund", OrderApi::cancel);
        s.route("Order/complain", r -> {
            User u = r.user();
            Order o = find(r, u, Side.ANY);
            Store.Complaint c = new Store.Complaint();
            c.user_id = u.user_id;
            c.order_sn = o.order_sn;
            c.reason = r.need("reason");
            c.time = Store.now();
            r.store.complaints.add(c);
            return "ok";
        });
        s.route("Order/canChat", OrderApi::canChat);
    }

    static boolean is(Store s, Order o, User u, Side side) {
        switch (side) {
            case STUDENT: return o.student_id == u.user_id;
            case TEACHER: return s.teacherById(o.teacher_id).user_id == u.user_id;
            case BROKER: return o.broker_id != 0 && o.broker_id == u.user_id;
            default: return is(s, o, u, Side.STUDENT) || is(s, o, u, Side.TEACHER) || is(s, o, u, Side.BROKER);
        }
    }

    /** The order of order_sn, if the caller may act on it as one of the sides. */
    static Order find(Req r, User u, Side... sides) {
        Order o = r.store.orderBySn(r.need("order_sn"));
        if (o == null) throw new Fail(StubServer.ERR_STATE, "订单不存在");
        for (Side side : sides) if (is(r.store, o, u, side)) return o;
        throw new Fail(StubServer.ERR_STATE, "无权操作此订单");
    }

    static void move(Order o, int to, String title) {
        o.order_status = to;
        Store.History h = new Store.History();
        h.type = to;
        h.title = title;
        h.timestamp = Store.now();
        h.meet_timestamp = o.meet_time;
        h.meet_place = o.meet_place;
        o.history.add(0, h); // newest first: the app titles the detail with entry 0
    }

    static void need(Order o, int... from) {
        for (int f : from) if (o.order_status == f) return;
        throw new Fail(StubServer.ERR_STATE, "订单当前状态不能进行此操作");
    }

    static Object step(Req r, int[] from, int to, String title, Side... sides) {
        User u = r.user();
        Order o = find(r, u, sides);
        need(o, from);
        move(o, to, title);
        return Views.orderDetail(r, o, u);
    }

    static Object create(Req r) {
        User u = r.user();
        Course c = r.store.courseById(r.needInt("course_id"));
        if (c == null || c.status != 1) throw new Fail(StubServer.ERR_STATE, "课程不存在");
        Teacher t = r.store.teacherById(c.teacher_id);
        if (t.user_id == u.user_id) throw new Fail(StubServer.ERR_STATE, "不能约见自己");
        if (c.promotion == 1 && Store.now() < c.buy_time) throw new Fail(StubServer.ERR_STATE, "活动尚未开始");
        Order o = new Order();
        o.order_sn = r.store.newOrderSn();
        o.student_id = u.user_id;
        o.teacher_id = t.teacher_id;
        o.broker_id = t.broker_id;
        o.course_id = c.id;
        o.people_count = Math.max(1, r.optInt("people_count", 1));
        o.time_place = r.opt("time_place", "");
        o.remark = r.opt("remark", "");
        o.cost = (c.promotion == 1 ? c.promotion_cost : c.cost) * o.people_count;
        o.create_timestamp = Store.now();
        r.store.orders.add(0, o);
        move(o, 10, "订单已提交");
        return Views.orderDetail(r, o, u);
    }

    static Object detail(Req r) {
        User u = r.user();
        return Views.orderDetail(r, find(r, u, Side.ANY), u);
    }

    /** The caller's orders on one side; the older tree's type: ing, met (to review) or end. */
    static Object list(Req r, Side side) {
        User u = r.user();
        String type = r.opt("type", "");
        List<Order> list = new ArrayList<>();
        for (Order o : r.store.orders) {
            if (!is(r.store, o, u, side)) continue;
            int st = o.order_status;
            if (type.equals("ing") && st >= 50 || type.equals("met") && st != 50 || type.equals("end") && st < 60) continue;
            list.add(o);
        }
        return r.page(list, o -> Views.orderItem(r, o));
    }

    static void refund(Req r, Order o, String why) {
        if (o.pay_status != 1) return;
        r.store.book(r.store.userById(o.student_id), 6, "退款", why, true, o.cost);
        o.pay_status = 2;
        o.refund_status = 2;
    }

    static Object reject(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.TEACHER, Side.BROKER);
        need(o, 20, 25);
        o.reason = r.need("reason");
        move(o, 70, "导师已拒绝订单");
        refund(r, o, o.reason);
        return Views.orderDetail(r, o, u);
    }

    /** Student: unpaid or not yet accepted cancels at once (refund if paid); later the cancel waits (90). Teacher: 90. */
    static Object cancel(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.STUDENT, Side.TEACHER);
        o.reason = r.opt("reason", "");
        if (is(r.store, o, u, Side.STUDENT) && (o.order_status == 10 || o.order_status == 20)) {
            move(o, 80, "订单已取消");
            refund(r, o, o.reason);
        } else {
            need(o, 20, 25, 30, 40, 45, 47);
            o.refund_status = 1;
            move(o, 90, "取消约见处理中");
        }
        return Views.orderDetail(r, o, u);
    }

    /** Teacher proposes times and places: [{time_place_id, time, place}]. */
    static Object setTimePlace(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.TEACHER, Side.BROKER);
        need(o, 30, 40);
        JsonArray a;
        try {
            a = JsonParser.parseString(r.need("time_place")).getAsJsonArray();
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(StubServer.ERR_PARAM, "参数有误: time_place");
        }
        if (a.size() == 0 || a.size() > 3) throw new Fail(StubServer.ERR_PARAM, "请添加一到三个时间地点");
        o.time_places.clear();
        int id = 1;
        for (JsonElement e : a) {
            JsonObject j = e.getAsJsonObject();
            Store.TimePlace tp = new Store.TimePlace();
            tp.time_place_id = id++;
            tp.time = j.has("time") ? j.get("time").getAsLong() : 0;
            tp.place = j.has("place") ? j.get("place").getAsString() : "";
            o.time_places.add(tp);
        }
        move(o, 40, "导师已填写约见时间地点");
        return Views.orderDetail(r, o, u);
    }

    /** Student picks one of the proposed times and places. */
    static Object ready(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.STUDENT);
        need(o, 40);
        int id = r.needInt("time_place_id");
        for (Store.TimePlace tp : o.time_places) {
            if (tp.time_place_id == id) {
                o.meet_time = tp.time;
                o.meet_place = tp.place;
                move(o, 45, "双方待见面");
                return Views.orderDetail(r, o, u);
            }
        }
        throw new Fail(StubServer.ERR_PARAM, "时间地点不存在");
    }

    /** The older tree: the teacher (or broker) sets the one meeting time (seconds) and place. */
    static Object update(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.TEACHER, Side.BROKER);
        need(o, 30, 40, 45);
        o.meet_time = r.needInt("meet_time");
        o.meet_place = r.need("meet_place");
        move(o, 45, "双方待见面");
        return Views.orderDetail(r, o, u);
    }

    /** The teacher confirms the meeting; the fee goes to the teacher's wallet. */
    static Object met(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.TEACHER, Side.BROKER);
        need(o, 45, 47);
        move(o, 50, "待评价");
        Course c = r.store.courseById(o.course_id);
        r.store.book(r.store.userById(r.store.teacherById(o.teacher_id).user_id), 4, "完成课程", c.title, true, o.cost);
        return Views.orderDetail(r, o, u);
    }

    static Object comment(Req r) {
        User u = r.user();
        Order o = find(r, u, Side.STUDENT);
        need(o, 50);
        o.comment = r.need("content");
        o.score = r.optInt("score", 10);
        o.comment_time = Store.now();
        Store.Comment c = new Store.Comment();
        c.user_id = u.user_id;
        c.teacher_id = o.teacher_id;
        c.course_id = o.course_id;
        c.order_sn = o.order_sn;
        c.content = o.comment;
        c.score = o.score;
        c.timestamp = o.comment_time;
        r.store.comments.add(c);
        move(o, 60, "已完成");
        return Views.orderDetail(r, o, u);
    }

    /** OrderCanChatBean: whether the caller has a paid, open order with the target (user id or phone). */
    static Object canChat(Req r) {
        User u = r.user();
        String target = r.need("target");
        for (Order o : r.store.orders) {
            User st = r.store.userById(o.student_id);
            User tu = r.store.userById(r.store.teacherById(o.teacher_id).user_id);
            User other = st == u ? tu : tu == u ? st : null;
            if (other == null || !(target.equals(String.valueOf(other.user_id)) || target.equals(other.username))) continue;
            boolean open = o.order_status >= 20 && o.order_status <= 60;
            return Json.o("can_chat", open, "student_id", st.user_id, "student_mobile", st.username,
                    "teacher_id", o.teacher_id, "teacher_mobile", tu.username);
        }
        return Json.o("can_chat", false);
    }
}
