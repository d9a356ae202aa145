/*
 * Starts Alipay or WeChat Pay and turns the outcome into EventBus events. Alipay runs on a new
 * thread through PayRunnable and its result string comes back to handleMessage on the main thread
 * through mHandler; WeChat Pay is handed to the WeChat app, and only a failed hand-over is
 * reported here.
 */
package cn.evmerix.xiangjian.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.evmerix.xiangjian.event.PayFailEvent;
import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.alipay.sdk.pay.demo.PayResult;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PayRunnable;

/**
 * 支付宝、微信支付。结果以 PaySuccessEvent / PayFailEvent 发出
 */
public class PayHelper implements Handler.Callback {

    /** PayRunnable 发回支付宝结果时的 msg.what */
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;
    private Context context;

    /** 支付宝结果回到主线程 */
    public Handler mHandler = new Handler(Looper.getMainLooper(), this);

    public PayHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public static Activity getActivity(PayHelper helper) {
        return helper.activity;
    }

    /**
     * 支付宝：PayTask.pay 会阻塞，放在子线程
     */
    public void openAlipay(String payInfo) {
        new Thread(new PayRunnable(this, payInfo)).start();
    }

    /**
     * 微信支付：payData 为服务器返回的 pay_data（appid, partnerid, prepayid, noncestr, timestamp, sign）
     */
    public void openWechatPay(JSONObject payData) throws JSONException {
        PayReq req = new PayReq();
        req.appId = payData.getString("appid");
        req.partnerId = payData.getString("partnerid");
        req.prepayId = payData.getString("prepayid");
        // Fixed package value for app payments; the other fields come straight from the server
        // data, and getString throws JSONException if any is missing.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payData.getString("noncestr");
        req.timeStamp = payData.getString("timestamp");
        req.sign = payData.getString("sign");

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The API is registered under the order's own app id before the request is sent.
        api.registerApp(req.appId);
        // 请求没能交给微信（例如未安装微信）时按支付失败处理；交出后结果由微信回调页面发出
        if (!api.sendReq(req)) {
            ToastHelper.ShowToast("无法打开微信支付", context);
            EventBus.getDefault().post(new PayFailEvent());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with other codes are left to other handling by returning false.
        if (msg.what != SDK_PAY_FLAG) {
            return false;
        }
        // msg.obj must hold the raw Alipay result string.
        PayResult payResult = new PayResult((String) msg.obj);
        String resultStatus = payResult.getResultStatus();
        Logger.i("alipay resultStatus:" + resultStatus);
        // 9000 为支付成功；8000 为结果确认中，以服务器为准，这里按未成功处理
        if (TextUtils.equals(resultStatus, "9000")) {
            EventBus.getDefault().post(new PaySuccessEvent());
        } else {
            // A pending 8000 and any other failing code both post PayFailEvent; only the toast
            // text differs.
            if (TextUtils.equals(resultStatus, "8000")) {
                ToastHelper.ShowToast("支付结果确认中", context);
            } else {
                ToastHelper.ShowToast("支付失败", context);
            }
            EventBus.getDefault().post(new PayFailEvent());
        }
        return true;
    }
}
