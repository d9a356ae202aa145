/*
 * Stand-in for the app's backend (see StubServer): the User module (SMS code, login, profile, favourites,
 * wallet and withdrawal, apply info, tags), plus Broker/apply of the older tree.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Teacher;
import stubserver.Store.User;

class UserApi {

    static void register(StubServer s) {
        s.route("User/sendMobileCode", UserApi::sendMobileCode);
        s.route("User/login", UserApi::login);
        s.route("User/register", UserApi::registerUser);
        s.route("User/resetPassword", UserApi::resetPassword);
        s.route("User/setPassword", r -> {
            r.user().password = r.need("password");
            return "ok";
        });
        s.route("User/login_wx", UserApi::loginWx);
        s.route("User/getProfile", r -> Views.user(r, r.user()));
        s.route("User/setProfile", UserApi::setProfile);
        s.route("User/setAvatar", r -> {
            User u = r.user();
            u.avatar = r.fileOr("avatar", null);
            if (u.avatar == null) throw new Fail(StubServer.ERR_PARAM, "缺少参数: avatar");
            return Json.o("avatar", u.avatar);
        });
        s.route("User/getInfo", r -> {
            User u = r.store.userById(r.needInt("ud"));
            if (u == null) throw new Fail(StubServer.ERR_STATE, "用户不存在");
            return Json.o("id", u.user_id, "avatar", Views.url(r, u.avatar), "nick", u.nickname.isEmpty() ? u.realname : u.nickname);
        });
        s.route("User/setTag", r -> {
            User u = r.user();
            u.tags = ids(r.opt("tags", ""));
            return Json.o("tags", u.tags);
        });
        s.route("User/favoriteList", r -> {
            User u = r.user();
            List<Teacher> list = new ArrayList<>();
            for (Teacher t : r.store.teachers) if (t.favorited_by.contains(u.user_id)) list.add(t);
            return r.page(list, t -> Views.teacherItem(r, t));
        });
        s.route("User/wallet", r -> r.method.equals("POST") && r.params.containsKey("money") ? withdraw(r) : wallet(r));
        s.route("User/withdraw", UserApi::withdraw);
        s.route("User/applyInfo", UserApi::applyInfo);
        s.route("Broker/apply", UserApi::brokerApply);
    }

    static List<Integer> ids(String csv) {
        List<Integer> ids = new ArrayList<>();
        for (String s : csv.split(",")) {
            try {
                if (!s.trim().isEmpty()) ids.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                // a tag name instead of an id: no match
            }
        }
        return ids;
    }

    static Object sendMobileCode(Req r) {
        String number = r.need("number");
        if (!number.matches("1\\d{10}")) throw new Fail(StubServer.ERR_PARAM, "手机号码格式不正确");
        String code = r.store.newCode();
        r.store.smsCodes.put(number, code);
        System.out.println("stub server: SMS code for " + number + ": " + code);
        return new JsonObject();
    }

    static void checkCode(Req r, String username) {
        String code = r.need("code");
        if (!code.equals(r.store.smsCodes.get(username))) throw new Fail(StubServer.ERR_PARAM, "验证码错误");
        r.store.smsCodes.remove(username);
    }

    /** By SMS code (a new phone makes a new user) or by password; binds a unionid when one is sent. */
    static Object login(Req r) {
        String username = r.need("username");
        User u = r.store.userByName(username);
        if (r.params.containsKey("password") && !r.params.containsKey("code")) {
            if (u == null || u.password == null || !u.password.equals(r.need("password")))
                throw new Fail(StubServer.ERR_PARAM, "用户名或密码错误");
        } else {
            checkCode(r, username);
            if (u == null) u = r.store.addUser(username);
        }
        String unionid = r.opt("unionid", null);
        if (unionid != null) {
            User other = r.store.userByUnionid(unionid);
            if (other != null && other != u) other.unionid = null;
            u.unionid = unionid;
        }
        u.token = r.store.newToken();
        return Views.user(r, u);
    }

    static Object registerUser(Req r) {
        String username = r.need("username");
        checkCode(r, username);
        if (r.store.userByName(username) != null) throw new Fail(StubServer.ERR_STATE, "该手机号已注册");
        User u = r.store.addUser(username);
        u.password = r.need("password");
        u.token = r.store.newToken();
        return Views.user(r, u);
    }

    static Object resetPassword(Req r) {
        String username = r.need("username");
        checkCode(r, username);
        User u = r.store.userByName(username);
        if (u == null) throw new Fail(StubServer.ERR_STATE, "该手机号未注册");
        u.password = r.need("password");
        return "ok";
    }

    /** WeChat login: finds (or makes) the user of a unionid; with a token, binds the unionid to that user. */
    static Object loginWx(Req r) {
        String unionid = r.need("unionid");
        User u = r.store.userByToken(r.params.get("token"));
        User bound = r.store.userByUnionid(unionid);
        if (u == null) u = bound != null ? bound : r.store.addUser("");
        if (bound != null && bound != u) bound.unionid = null;
        u.unionid = unionid;
        String info = r.opt("weixin_user_info", null);
        if (info != null) {
            JsonObject wx = JsonParser.parseString(info).getAsJsonObject();
            if (u.nickname.isEmpty() && wx.has("nickname")) u.nickname = wx.get("nickname").getAsString();
            if (u.avatar.isEmpty() && wx.has("headimgurl")) u.avatar = wx.get("headimgurl").getAsString();
        }
        if (u.token == null) u.token = r.store.newToken();
        return Json.o("username", u.username, "realname", u.realname, "avatar", Views.url(r, u.avatar),
                "nickname", u.nickname, "token", u.token, "unionid", u.unionid);
    }

    static Object setProfile(Req r) {
        User u = r.user();
        u.realname = r.opt("realname", u.realname);
        u.nickname = r.opt("nickname", u.nickname);
        u.avatar = r.fileOr("avatar", u.avatar);
        u.summary = r.opt("summary", u.summary);
        u.sex = r.optInt("sex", u.sex);
        u.invited_code = r.opt("invited_code", u.invited_code);
        return Views.user(r, u);
    }

    static Object wallet(Req r) {
        User u = r.user();
        List<Store.WalletRecord> mine = new ArrayList<>();
        for (Store.WalletRecord w : r.store.wallet) if (w.user_id == u.user_id) mine.add(w);
        JsonArray list = r.page(mine, w -> Json.o("time", Views.date(w.time), "type", w.type, "title", w.title,
                "description", w.description, "increase", w.increase, "money", w.money, "broker_money", 0,
                "platform_money", 0, "group_money", 0));
        return Json.o("amount", u.balance, "income", u.income, "list", list);
    }

    static Object withdraw(Req r) {
        User u = r.user();
        float money = r.needFloat("money");
        String alipay = r.need("alipay");
        if (money <= 0) throw new Fail(StubServer.ERR_PARAM, "提现金额有误");
        if (money > u.balance) throw new Fail(StubServer.ERR_STATE, "余额不足");
        r.store.book(u, 5, "提现", r.opt("realname", u.realname) + " " + alipay, false, money);
        return "ok";
    }

    /** ApplyToBeTeacherBean (cn) and com Info: the caller's teacher (or, for a broker, broker) application. */
    static Object applyInfo(Req r) {
        User u = r.user();
        Teacher t = r.store.teacherOfUser(u.user_id);
        Store.Broker b = r.store.brokerOfUser(u.user_id);
        JsonObject info;
        if (t != null) {
            info = Json.o("avatar", Views.url(r, u.avatar), "city_id", t.city_id, "address", t.address, "course", t.course,
                    "working_life", t.working_life, "honor", t.honor, "description", t.description, "email", t.email,
                    "status", t.status);
        } else if (b != null) {
            info = Json.o("avatar", Views.url(r, u.avatar), "city_id", b.city_id, "address", b.address, "course", b.connection,
                    "working_life", b.working_life, "honor", b.honor, "description", b.description, "email", b.email,
                    "status", b.status);
        } else {
            return Json.o("status", -1);
        }
        JsonObject out = info.deepCopy();
        out.add("info", info);
        return out;
    }

    static Object brokerApply(Req r) {
        User u = r.user();
        Store.Broker b = r.store.brokerOfUser(u.user_id);
        if (b == null) {
            b = new Store.Broker();
            b.user_id = u.user_id;
            r.store.brokers.add(b);
        }
        b.city_id = r.needInt("city_id");
        b.address = r.opt("address", "");
        b.honor = r.opt("honor", "");
        b.working_life = r.opt("working_life", "");
        b.connection = r.opt("connection", "");
        b.description = r.opt("description", "");
        b.email = r.opt("email", "");
        b.status = 0;
        u.broker = 1;
        return Json.o("broker", u.broker);
    }
}
