/*
 * Stand-in for the app's backend (see StubServer): the paid questions. Xiangwen ("ask"): people one can ask,
 * their question profiles, asking (paid through Pay/payAsk before it reaches the one asked) and replying
 * (text and/or a voice file uploaded through OSS). Xiangkan ("listen"): answered questions, bought through
 * Pay/payXiangkan, and rated. A user's question id (wx_userid) is "wx" + user id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Question;
import stubserver.Store.User;

class QuestionApi {

    static final long EXPIRE = 48 * 3600;

    static void register(StubServer s) {
        s.route("Xiangwen/index", QuestionApi::people);
        s.route("Xiangwen/getProfile", r -> {
            String wx = r.opt("wx_userid", null);
            User u = wx == null ? r.user() : r.store.userByWxUserid(wx);
            if (u == null) throw new Fail(StubServer.ERR_STATE, "用户不存在");
            return profile(r, u, r.optUser());
        });
        s.route("Xiangwen/setProfile", r -> {
            User u = r.user();
            u.nickname = r.opt("nickname", u.nickname);
            u.avatar = r.opt("headimgurl", u.avatar);
            u.honor = r.opt("honor", u.honor);
            u.description = r.opt("description", u.description);
            u.price = r.params.containsKey("price") ? r.needFloat("price") : u.price;
            return profile(r, u, u);
        });
        s.route("Xiangwen/add", QuestionApi::ask);
        s.route("Xiangwen/detail", r -> asked(r, question(r), r.optUser()));
        s.route("Xiangwen/reply", QuestionApi::reply);
        s.route("Xiangwen/iAsk", r -> {
            User u = r.user();
            return r.page(find(r, q -> q.asker_id == u.user_id && q.paid && q.answer_time == 0), q -> myAsk(r, q, q.answerer_id));
        });
        s.route("Xiangwen/askIt", r -> {
            User u = r.user();
            return r.page(find(r, q -> q.answerer_id == u.user_id && q.paid && q.answer_time == 0), q -> myAsk(r, q, q.asker_id));
        });
        s.route("Xiangkan/index", r -> {
            User u = r.optUser();
            List<Question> list = find(r, q -> q.answer_time > 0 && q.is_public == 1);
            if ("hot".equals(r.opt("order", ""))) list.sort((a, b) -> b.buyers.size() + b.helpful - a.buyers.size() - a.helpful);
            return r.page(list, q -> answered(r, q, u));
        });
        s.route("Xiangkan/iAsk", r -> {
            User u = r.user();
            return r.page(find(r, q -> q.asker_id == u.user_id && q.answer_time > 0), q -> answered(r, q, u));
        });
        s.route("Xiangkan/iPay", r -> {
            User u = r.user();
            boolean notMine = r.optInt("not_i_ask", 0) == 1;
            return r.page(find(r, q -> q.buyers.contains(u.user_id) || !notMine && q.asker_id == u.user_id && q.answer_time > 0), q -> answered(r, q, u));
        });
        s.route("Xiangkan/itWrite", r -> {
            User viewer = r.optUser();
            String wx = r.opt("wx_userid", null);
            User author = wx == null ? r.user() : r.store.userByWxUserid(wx);
            if (author == null) throw new Fail(StubServer.ERR_STATE, "用户不存在");
            return r.page(find(r, q -> q.answerer_id == author.user_id && q.answer_time > 0
                    && (q.is_public == 1 || author == viewer)), q -> answered(r, q, viewer));
        });
        s.route("Xiangkan/detail", r -> answered(r, question(r), r.optUser()));
        s.route("Xiangkan/rate", QuestionApi::rate);
    }

    static Question question(Req r) {
        return PayApi.question(r);
    }

    /** Newest first. */
    static List<Question> find(Req r, Predicate<Question> p) {
        List<Question> list = new ArrayList<>();
        for (Question q : r.store.questions) if (p.test(q)) list.add(0, q);
        return list;
    }

    static boolean paid(Question q, User u) {
        return u != null && (u.user_id == q.asker_id || u.user_id == q.answerer_id || q.buyers.contains(u.user_id));
    }

    static boolean canBeAsked(Store s, User u) {
        Store.Teacher t = s.teacherOfUser(u.user_id);
        return t != null && t.status == 1 && t.can_be_asked || !u.honor.isEmpty();
    }

    static String name(User u) {
        return u.nickname.isEmpty() ? u.realname : u.nickname;
    }

    /** QuestionUserBean. */
    static JsonObject profile(Req r, User u, User viewer) {
        int askMe = 0, replied = 0, bought = 0;
        for (Question q : r.store.questions) {
            if (q.answerer_id == u.user_id && q.paid) askMe++;
            if (q.answerer_id == u.user_id && q.answer_time > 0) replied++;
            if (q.buyers.contains(u.user_id)) bought++;
        }
        Store.Teacher t = r.store.teacherOfUser(u.user_id);
        String link = r.server.url() + "xiangwen/" + Store.wxUserid(u);
        return Json.o("wx_userid", Store.wxUserid(u), "nickname", name(u), "headimgurl", Views.url(r, u.avatar),
                "honor", u.honor.isEmpty() && t != null ? t.honor : u.honor,
                "description", u.description.isEmpty() && t != null ? t.description : u.description,
                "teacher_id", t == null ? 0 : t.teacher_id, "ask_me_count", askMe, "i_reply_count", replied,
                "i_write_count", replied, "i_pay_count", bought, "price", u.price,
                "is_me", viewer == u, "is_teacher", t != null && t.status == 1, "can_be_asked", canBeAsked(r.store, u),
                "earning", u.income, "wx_share", Json.o("title", name(u), "desc", u.honor, "link", link,
                        "icon", Views.url(r, u.avatar), "info", u.description));
    }

    static Object people(Req r) {
        User viewer = r.optUser();
        List<User> list = new ArrayList<>();
        for (User u : r.store.users) if (canBeAsked(r.store, u)) list.add(0, u);
        if ("hot".equals(r.opt("order", ""))) {
            List<JsonObject> views = new ArrayList<>();
            for (User u : list) views.add(profile(r, u, viewer));
            views.sort((a, b) -> b.get("ask_me_count").getAsInt() - a.get("ask_me_count").getAsInt());
            return r.page(views, v -> v);
        }
        return r.page(list, u -> profile(r, u, viewer));
    }

    static Object ask(Req r) {
        User u = r.user();
        User to = r.store.userByWxUserid(r.need("wx_userid"));
        if (to == null || !canBeAsked(r.store, to)) throw new Fail(StubServer.ERR_STATE, "该用户暂不接受提问");
        if (to == u) throw new Fail(StubServer.ERR_STATE, "不能向自己提问");
        Question q = new Question();
        q.id = r.store.nextId(r.store.questions);
        q.asker_id = u.user_id;
        q.answerer_id = to.user_id;
        q.content = r.need("content");
        q.price = Math.max(r.needFloat("price"), to.price);
        q.is_public = r.optInt("public", 1);
        q.time = Store.now();
        r.store.questions.add(q);
        return Json.o("id", String.valueOf(q.id), "price", q.price);
    }

    static JsonObject myAsk(Req r, Question q, int otherId) {
        User o = r.store.userById(otherId);
        return Json.o("id", String.valueOf(q.id), "time", q.time, "price", q.price, "contents", q.content,
                "nickname", name(o), "headimgurl", Views.url(r, o.avatar), "honor", o.honor,
                "expired", Store.now() > q.time + EXPIRE, "public", String.valueOf(q.is_public));
    }

    /** XiangWenQuestionBean: a question as asked, for its asker and the one asked. */
    static Object asked(Req r, Question q, User viewer) {
        if (viewer == null || viewer.user_id != q.asker_id && viewer.user_id != q.answerer_id)
            throw new Fail(StubServer.ERR_STATE, "无权查看此问题");
        User a = r.store.userById(q.asker_id), b = r.store.userById(q.answerer_id);
        return Json.o("id", String.valueOf(q.id), "ask_headimgurl", Views.url(r, a.avatar), "ask_wx_userid", Store.wxUserid(a),
                "ask_nickname", name(a), "price", q.price, "time", Views.date(q.time),
                "expired", q.answer_time == 0 && Store.now() > q.time + EXPIRE, "public", String.valueOf(q.is_public),
                "role", viewer.user_id == q.answerer_id ? "reply" : "ask", "reply_wx_userid", Store.wxUserid(b),
                "reply_headimgurl", Views.url(r, b.avatar), "reply_nickname", name(b), "contents", q.content,
                "has_reply", q.answer_time > 0 ? "1" : "0", "has_voice", !q.voice.isEmpty(),
                "helpfulCount", q.helpful, "unhelpfulCount", q.unhelpful);
    }

    /** QuestionBean: an answered question; its answer only for those who paid. */
    static JsonObject answered(Req r, Question q, User viewer) {
        boolean paid = paid(q, viewer);
        User a = r.store.userById(q.asker_id), b = r.store.userById(q.answerer_id);
        JsonArray contents = new JsonArray();
        contents.add(Json.o("type", "text", "text", q.content));
        String link = r.server.url() + "xiangkan/" + q.id;
        return Json.o("id", String.valueOf(q.id), "contents", contents, "type", q.voice.isEmpty() ? "text" : "voice",
                "price", r.store.listenPrice, "earning", q.price + q.buyers.size() * r.store.listenPrice, "price_ori", q.price,
                "createtime", q.time, "has_voice", !q.voice.isEmpty(), "voice", paid ? r.server.fileUrl(q.voice) : "",
                "duration", String.valueOf(q.duration), "author", profile(r, b, viewer), "creator", profile(r, a, viewer),
                "own", viewer != null && viewer.user_id == q.answerer_id, "helpfulCount", q.helpful,
                "unhelpfulCount", q.unhelpful, "answer", paid ? q.answer : "", "has_mask", !paid,
                "listorder", q.listorder, "paid", paid,
                "wx_share", Json.o("title", name(b) + "的回答", "desc", q.content, "info", q.content, "link", link,
                        "icon", Views.url(r, b.avatar)),
                "rating", viewer != null && q.ratings.containsKey(viewer.user_id) ? "1" : "0");
    }

    static Object reply(Req r) {
        User u = r.user();
        Question q = question(r);
        if (q.answerer_id != u.user_id) throw new Fail(StubServer.ERR_STATE, "无权回答此问题");
        if (!q.paid) throw new Fail(StubServer.ERR_STATE, "问题尚未支付");
        if (q.answer_time > 0) throw new Fail(StubServer.ERR_STATE, "已回答");
        q.answer = r.opt("answer", "");
        q.voice = r.opt("voice", "");
        q.duration = r.optInt("duration", 0);
        if (q.answer.isEmpty() && q.voice.isEmpty()) throw new Fail(StubServer.ERR_PARAM, "缺少参数: answer");
        q.answer_time = Store.now();
        r.store.book(u, 7, "回答收入", q.content, true, q.price);
        return answered(r, q, u);
    }

    static Object rate(Req r) {
        User u = r.user();
        Question q = question(r);
        if (!paid(q, u)) throw new Fail(StubServer.ERR_STATE, "请先购买再评价");
        if (q.ratings.containsKey(u.user_id)) throw new Fail(StubServer.ERR_STATE, "已评价");
        int helpful = r.needInt("helpful");
        q.ratings.put(u.user_id, helpful);
        if (helpful == 1) q.helpful++;
        else q.unhelpful++;
        return "ok";
    }
}
