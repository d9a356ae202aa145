/*
 * Handles the server's reply to a payment request by reading its payment field and dispatching on
 * it. For balance it posts a PaySuccessEvent on the default EventBus. For alipay it hands the
 * pay_data string to the pay helper's Alipay flow. For wxpay it hands pay_data as a JSON object to
 * the WeChat flow.
 */
package unnamed;

import cn.evmerix.xiangjian.event.PaySuccessEvent;
import cn.evmerix.xiangjian.ui.activity.OrderPayActivity;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderPayCallback implements Callback<JSONObject> {
    final OrderPayActivity activity;

    public OrderPayCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        activity.dismissProgressDialog();
        // A null body returns silently once the dialog is closed, and no error is shown.
        if (response.body() == null) {
            return;
        }
        try {
            Logger.i("response.body():" + response.body().toString());
            String payment = response.body().getString("payment");
            if (payment.equals("balance")) {// 预付成功
                EventBus.getDefault().post(new PaySuccessEvent());

            } else if (payment.equals("alipay")) {// 支付宝支付

                OrderPayActivity.getPayHelper(activity).openAlipay(response.body().getString("pay_data"));
            } else if (payment.equals("wxpay")) {// 微信支付
                OrderPayActivity.getPayHelper(activity).openWechatPay(response.body().getJSONObject("pay_data"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.dismissProgressDialog();
        activity.showHeadError(t.getMessage());
    }
}
