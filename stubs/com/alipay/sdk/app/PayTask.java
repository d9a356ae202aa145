// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). No Alipay can be reached from here, so a payment
// answers unpaid ("6001", cancelled) unless a test sets PayTask.paid; then, as Alipay would, the payment is
// reported to the merchant server: POST to the order's notify_url (else <the app's own domain>stub/paid) with
// out_trade_no and the pay string, and the answer is "9000" once that server accepted it, "4000" otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {

    /** Tells a test's PayTask that the user paid; reset it to false after use. */
    public static volatile boolean paid = false;

    /** When set, it is asked to mark the order paid instead of the HTTP call to the stub server. */
    public static volatile PaidHandler paidHandler;

    public interface PaidHandler {
        boolean onPaid(String payInfo);
    }

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String payInfo) {
        return pay(payInfo, true);
    }

    /**
     * Blocks like the real call, so callers run it off the main thread. The answer has the form
     * resultStatus={..};memo={..};result={..}.
     */
    public String pay(String payInfo, boolean isShowPayLoading) {
        if (!paid) {
            return result("6001", "用户取消", "");
        }
        boolean marked;
        PaidHandler handler = paidHandler;
        if (handler != null) {
            marked = handler.onPaid(payInfo);
        } else {
            marked = postPaid(payInfo);
        }
        if (marked) {
            return result("9000", "", payInfo + "&success=\"true\"");
        }
        return result("4000", "订单支付失败", "");
    }

    /** No Alipay app or account is on this device. */
    public boolean checkAccountIfExist() {
        return false;
    }

    public String getVersion() {
        return "stand-in";
    }

    private static String result(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    private boolean postPaid(String payInfo) {
        String url = field(payInfo, "notify_url");
        if (url == null) {
            String domain = findDomain();
            if (domain == null) {
                return false;
            }
            url = domain + "stub/paid";
        }
        String tradeNo = field(payInfo, "out_trade_no");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            String body = "pay_info=" + URLEncoder.encode(payInfo == null ? "" : payInfo, "UTF-8");
            if (tradeNo != null) {
                body += "&out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8");
            }
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                return false;
            }
            // The server's envelope {status, info, data}: status 0 is accepted.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
            in.close();
            return new JSONObject(answer.toString("UTF-8")).optInt("status", -1) == 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /** The value of key="value" (or key=value) in an Alipay order string of &-joined pairs. */
    private static String field(String payInfo, String key) {
        if (payInfo == null) {
            return null;
        }
        for (String pair : payInfo.split("&")) {
            if (pair.startsWith(key + "=")) {
                String value = pair.substring(key.length() + 1);
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value.length() == 0 ? null : value;
            }
        }
        return null;
    }

    /**
     * The server the app itself talks to: the older tree's HttpUtil.domain for its own screens,
     * otherwise the newer tree's ApiConfig.getBaseDomain(). Read by reflection so this stand-in
     * does not hang on either tree. Ends with "/".
     */
    private String findDomain() {
        String domain = null;
        try {
            if (activity != null && activity.getClass().getName().startsWith("com.evmerix.xiangjian.")) {
                domain = (String) Class.forName("com.evmerix.xiangjian.utils.HttpUtil").getField("domain").get(null);
            } else {
                domain = (String) Class.forName("cn.evmerix.xiangjian.http.ApiConfig").getMethod("getBaseDomain").invoke(null);
            }
        } catch (Exception e) {
            return null;
        }
        if (domain == null || domain.length() == 0) {
            return null;
        }
        return domain.endsWith("/") ? domain : domain + "/";
    }
}
