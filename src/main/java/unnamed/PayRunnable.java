/*
 * Calls the Alipay PayTask with the order info, which blocks until payment ends, then hands the
 * result string to the helper's handler as a message with what = 1, so the handler's thread
 * processes it.
 */
package unnamed;

import android.os.Message;

import cn.evmerix.xiangjian.helper.PayHelper;

import com.alipay.sdk.app.PayTask;

public class PayRunnable implements Runnable {
    final PayHelper helper;
    final String payInfo;

    public PayRunnable(PayHelper helper, String payInfo) {
        this.helper = helper;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(PayHelper.getActivity(helper));
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        helper.mHandler.sendMessage(msg);
    }
}
