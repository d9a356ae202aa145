package com.evmerix.xiangjian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evmerix.xiangjian.TestServer;

import com.evmerix.xiangjian.bean.UserInfo;
import com.evmerix.xiangjian.common.Constant;
import com.evmerix.xiangjian.utils.HttpUtil;
import com.evmerix.xiangjian.utils.SharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.robolectric.RuntimeEnvironment;

/** For the older tree's tests: the stub server, a user logged in through it, and waiting for its answers. */
public final class OldTree {

    private OldTree() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.FIGO_INFO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Logs the phone's user in by SMS code, as LoginActivity does, and stores user and token; returns the user. */
    public static UserInfo login(String phone) {
        SharedPreferences sp = prefs();
        HttpUtil.get("/Api/User/sendMobileCode?number=" + phone + "&reg=0");
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("username", phone));
        form.add(new BasicNameValuePair("code", TestServer.get().store().smsCodes.get(phone)));
        Map<String, String> result = HttpUtil.post("/Api/User/login", form);
        String data = result.get(Constant.FIGO_BODY_DATA);
        UserInfo user = new Gson().fromJson(data, UserInfo.class);
        SharedPrefrenceUtil.saveUserInfo(sp, data);
        SharedPrefrenceUtil.saveTokenInfo(sp, user.getToken());
        return user;
    }

    /** Lets the background calls answer and the main thread deliver their results. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts a screen shows, joined by newlines. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A line of screen text that reads as an English view name ("tv tab 1") rather than a word. */
    public static final String VIEW_NAME = "(?sm).*^[A-Za-z][A-Za-z0-9 _]*$.*";

    /** The phone's user orders course 1 (¥300), topped up by its price, and pays it by balance; returns the order_sn. */
    public static String paidOrder(String phone) throws Exception {
        login(phone);
        TestServer.get().store().userByName(phone).balance += 300;
        String sn = order(1);
        payByBalance(sn);
        return sn;
    }

    /** The logged-in user orders the course through the server, as YYteacherActivity does; returns the order_sn. */
    public static String order(int courseId) throws Exception {
        SharedPreferences sp = prefs();
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("token", SharedPrefrenceUtil.getTokenInfo(sp)));
        form.add(new BasicNameValuePair("course_id", String.valueOf(courseId)));
        form.add(new BasicNameValuePair("time_place", "周六下午 望京"));
        return new org.json.JSONObject(HttpUtil.post("/Api/Teacher/order", form).get(Constant.FIGO_BODY_DATA)).getString("order_sn");
    }

    /** The logged-in user pays the order by balance through the server, as PayOrderActivity does. */
    public static void payByBalance(String orderSn) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        form.add(new BasicNameValuePair("token", SharedPrefrenceUtil.getTokenInfo(prefs())));
        form.add(new BasicNameValuePair("order_sn", orderSn));
        form.add(new BasicNameValuePair("payment", "balance"));
        HttpUtil.post("/Api/Pay/pay", form);
    }

    /** The first TextView under view showing exactly text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
