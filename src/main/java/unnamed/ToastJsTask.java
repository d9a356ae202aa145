/*
 * Handles a JS bridge message of type "toast". It shows a Toast with the message's "content" text
 * on the bridge's b context, then schedules a one-shot timer. That timer runs ToastCallbackTask
 * and cancels its own Timer afterwards.
 */
package unnamed;

import android.widget.Toast;

import com.alipay.sdk.authjs.a$a;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastJsTask implements Runnable {
    final com.alipay.sdk.authjs.d jsBridge;
    final com.alipay.sdk.authjs.a jsMessage;

    public ToastJsTask(com.alipay.sdk.authjs.d jsBridge, com.alipay.sdk.authjs.a jsMessage) {
        this.jsBridge = jsBridge;
        this.jsMessage = jsMessage;
    }

    @Override
    public final void run() {
        com.alipay.sdk.authjs.d bridge = this.jsBridge;
        com.alipay.sdk.authjs.a message = this.jsMessage;
        a$a errorCode = a$a.NONE_ERROR;
        // A null message, or a message of any other type, skips the toast and the callback.
        if (message != null && "toast".equals(message.k)) {
            JSONObject params = message.m;
            String content = params.optString("content");
            // Durations under 2500 map to 0 and all others to 1, which match Toast's short and
            // long lengths. For example, 3000 gives 1. optInt returns 0 for a missing "duration",
            // so the short length is used.
            int i = params.optInt("duration") < 2500 ? 0 : 1;
            Toast.makeText(bridge.b, content, i).show();
            final Timer timer = new Timer();
            final TimerTask callback = new ToastCallbackTask(bridge, message);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        callback.run();
                    } finally {
                        // Each toast creates its own Timer. Cancelling it in finally ends the
                        // Timer's background thread even if the callback throws.
                        timer.cancel();
                    }
                }
            }, i);
        }
        if (errorCode != a$a.NONE_ERROR) {
            try {
                this.jsBridge.a(this.jsMessage.i, errorCode);
            } catch (JSONException e) {
            }
        }
    }
}
