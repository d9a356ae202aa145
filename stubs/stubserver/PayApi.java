/*
 * Stand-in for the app's backend (see StubServer): the Pay module. payment=balance takes the money from the
 * caller's wallet at once; alipay and wxpay answer the pay_data the SDKs take and leave the order (or question)
 * unpaid until the payment stand-in calls POST /stub/paid with the pay_sn (out_trade_no of Alipay, prepayid
 * of WeChat) or the order_sn. Also /stub/review,
 * the reviewer's approval of teacher, broker and course applications.
 */
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.Store.Order;
import stubserver.Store.Question;
import stubserver.Store.User;

class PayApi {

    static void register(StubServer s) {
        s.route("Pay/pay", PayApi::payOrder);
        s.route("Pay/payAsk", PayApi::payAsk);
        s.route("Pay/payXiangkan", PayApi::payListen);
        s.route("stub/paid", PayApi::paid);
        s.route("stub/review", PayApi::review);
    }

    /** Pays by balance now, or files the payment under a pay_sn and answers the SDK's pay_data. */
    static Object pay(Req r, User u, String paySn, String what, float money, Runnable done) {
        String payment = r.need("payment");
        if (payment.equals("balance")) {
            if (u.balance < money) throw new Fail(StubServer.ERR_STATE, "余额不足");
            r.store.book(u, 3, what, "余额支付", false, money);
            done.run();
            return Json.o("payment", payment, "pay_data", Json.o("paid", true));
        }
        r.store.pendingPayments.put(paySn, done);
        if (payment.equals("alipay")) {
            String data = "out_trade_no=\"" + paySn + "\"&subject=\"" + what + "\"&total_fee=\"" + money
                    + "\"&notify_url=\"" + r.server.url() + "stub/paid\"";
            return Json.o("payment", payment, "pay_data", data);
        }
        if (payment.equals("wxpay")) {
            return Json.o("payment", payment, "pay_data", Json.o("appid", "YOUR_WX_APP_ID", "partnerid", "stub",
                    "prepayid", paySn, "package", "Sign=WXPay", "noncestr", r.store.newToken().substring(0, 16),
                    "timestamp", String.valueOf(Store.now()), "sign", Integer.toHexString(paySn.hashCode())));
        }
        r.store.pendingPayments.remove(paySn);
        throw new Fail(StubServer.ERR_PARAM, "不支持的支付方式");
    }

    static Object payOrder(Req r) {
        User u = r.user();
        Order o = OrderApi.find(r, u, OrderApi.Side.STUDENT);
        OrderApi.need(o, 10);
        String payment = r.need("payment");
        return pay(r, u, "P" + o.order_sn, r.store.courseById(o.course_id).title, o.cost, () -> {
            if (o.order_status != 10) return;
            o.pay_status = 1;
            o.payment = payment;
            OrderApi.move(o, 20, "已付款");
        });
    }

    static Question question(Req r) {
        Question q = r.store.questionById(r.needInt("id"));
        if (q == null) throw new Fail(StubServer.ERR_STATE, "问题不存在");
        return q;
    }

    /** Pays for one's own question, which then reaches the one asked. */
    static Object payAsk(Req r) {
        User u = r.user();
        Question q = question(r);
        if (q.asker_id != u.user_id) throw new Fail(StubServer.ERR_STATE, "无权支付此问题");
        if (q.paid) throw new Fail(StubServer.ERR_STATE, "已支付");
        return pay(r, u, "A" + q.id, "提问", q.price, () -> q.paid = true);
    }

    /** Buys the listening of an answered question; the answerer earns it. */
    static Object payListen(Req r) {
        User u = r.user();
        Question q = question(r);
        if (q.answer_time == 0) throw new Fail(StubServer.ERR_STATE, "问题尚未回答");
        if (QuestionApi.paid(q, u)) throw new Fail(StubServer.ERR_STATE, "已支付");
        Store store = r.store;
        return pay(r, u, "L" + q.id + "-" + u.user_id, "偷听", store.listenPrice, () -> {
            if (q.buyers.contains(u.user_id)) return;
            q.buyers.add(u.user_id);
            store.book(store.userById(q.answerer_id), 7, "偷听收入", q.content, true, store.listenPrice);
        });
    }

    static Object paid(Req r) {
        String paySn = r.opt("pay_sn", r.opt("out_trade_no", r.opt("prepayid", null)));
        if (paySn == null) paySn = "P" + r.need("order_sn");
        Runnable done = r.store.pendingPayments.remove(paySn);
        if (done == null) throw new Fail(StubServer.ERR_STATE, "支付单不存在");
        done.run();
        return "ok";
    }

    static Object review(Req r) {
        int status = r.optInt("ok", 1) == 1 ? 1 : 2;
        if (r.params.containsKey("teacher_id")) {
            Store.Teacher t = r.store.teacherById(r.needInt("teacher_id"));
            if (t == null) throw new Fail(StubServer.ERR_STATE, "导师不存在");
            t.status = status;
        } else if (r.params.containsKey("course_id")) {
            Store.Course c = r.store.courseById(r.needInt("course_id"));
            if (c == null) throw new Fail(StubServer.ERR_STATE, "课程不存在");
            if (c.change == null) c.status = status;
            else if (status == 2) c.change.status = 2; // the version on sale stays
            else {
                c.title = c.change.title;
                c.description = c.change.description;
                c.cost = c.change.cost;
                c.duration = c.change.duration;
                c.tags = c.change.tags;
                c.change = null;
            }
        } else {
            Store.Broker b = r.store.brokerOfUser(r.needInt("broker_id"));
            if (b == null) throw new Fail(StubServer.ERR_STATE, "经纪人申请不存在");
            b.status = status;
            r.store.userById(b.user_id).broker = status == 1 ? 2 : 0; // the app: 0 none, 1 in review, 2 approved
        }
        return "ok";
    }
}
