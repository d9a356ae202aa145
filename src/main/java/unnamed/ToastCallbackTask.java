/*
 * Timer task that answers a JS message. It builds a "callback" message that carries the original
 * message's i value and the body {"toastCallBack": "true"}, then passes it to a.
 */
package unnamed;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastCallbackTask extends TimerTask {
    final com.alipay.sdk.authjs.d jsBridge;
    final com.alipay.sdk.authjs.a jsMessage;

    ToastCallbackTask(com.alipay.sdk.authjs.d dVar, com.alipay.sdk.authjs.a aVar) {
        this.jsBridge = dVar;
        this.jsMessage = aVar;
    }

    @Override
    public final void run() {
        JSONObject result = new JSONObject();
        try {
            result.put("toastCallBack", "true");
        } catch (JSONException e) {
        }
        com.alipay.sdk.authjs.a callback = new com.alipay.sdk.authjs.a("callback");
        callback.i = this.jsMessage.i;
        callback.m = result;
        this.jsBridge.a_3.a(callback);
    }
}
