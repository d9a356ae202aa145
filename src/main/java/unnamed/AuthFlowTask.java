/*
 * Sends the request body through a packet request and turns the reply into the next step of the
 * auth flow. The reply's form.onload object is parsed into protocol actions. The first element of
 * the b array of the first WapPay action goes to h.a(String). If h.c() is then non-empty,
 * AuthActivity is started with it as "params" together with the redirect URI. A null reply, an
 * empty h.c() or any Exception instead passes the redirect URI with resultCode=202 to h.a, then
 * calls h.a(activity, h.c()). The success, failure and catch paths each call b() on h.a() when
 * that is non-null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AuthActivity;

import java.util.List;

public final class AuthFlowTask implements Runnable {
    final Activity activity;
    /**
     * Read once, with toString(), when the task runs, so anything appended after that point is not
     * sent.
     */
    final StringBuilder responseBody;
    final APAuthInfo authInfo;

    public AuthFlowTask(Activity activity, StringBuilder stringBuilder, APAuthInfo aPAuthInfo) {
        this.activity = activity;
        this.responseBody = stringBuilder;
        this.authInfo = aPAuthInfo;
    }

    @Override
    public final void run() {
        com.alipay.sdk.packet.b parse = null;
        try {
            com.alipay.sdk.packet.impl.a request = new com.alipay.sdk.packet.impl.a();
            try {
                parse = request.a(this.activity, this.responseBody.toString());
            } catch (Throwable th) {
                // a failed request is handled as a missing result below
            }

            if (com.alipay.sdk.auth.h.a() != null) {
                com.alipay.sdk.auth.h.a().b();
                com.alipay.sdk.auth.h.b();
            }
            // Both a thrown request and a request returning null reach this branch. For example, a
            // redirect URI of "cb" gives "cb?resultCode=202".
            if (parse == null) {
                com.alipay.sdk.auth.h.a(this.authInfo.getRedirectUri() + "?resultCode=202");
                com.alipay.sdk.auth.h.a(this.activity, com.alipay.sdk.auth.h.c());
                if (com.alipay.sdk.auth.h.a() != null) {
                    com.alipay.sdk.auth.h.a().b();
                    return;
                }
                return;
            }

            // optJSONObject returns null for a missing key, so a reply without "form" throws a
            // NullPointerException on the next call. The catch below turns that into the same 202
            // result.
            List<com.alipay.sdk.protocol.b> result = com.alipay.sdk.protocol.b.a(parse.a().optJSONObject("form").optJSONObject("onload"));
            int i = 0;
            // Only the first action of type WapPay is used, and only element 0 of its b array;
            // later matches are ignored. If no action matches, h.a(String) is not called here.
            while (i < result.size()) {
                if (result.get(i).a_3 == com.alipay.sdk.protocol.a.WapPay) {
                    com.alipay.sdk.auth.h.a(result.get(i).b[0]);// 拿到参数
                    break;
                }
                i++;
            }
            if (TextUtils.isEmpty(com.alipay.sdk.auth.h.c())) {
                com.alipay.sdk.auth.h.a(this.authInfo.getRedirectUri() + "?resultCode=202");
                com.alipay.sdk.auth.h.a(this.activity, com.alipay.sdk.auth.h.c());
                if (com.alipay.sdk.auth.h.a() != null) {
                    com.alipay.sdk.auth.h.a().b();
                    return;
                }
                return;
            }
            // Reached only with a non-empty h.c() value, which is passed on as the "params" extra.
            Intent intent = new Intent(this.activity, AuthActivity.class);
            intent.putExtra("params", com.alipay.sdk.auth.h.c());
            intent.putExtra("redirectUri", this.authInfo.getRedirectUri());
            this.activity.startActivity(intent);
            if (com.alipay.sdk.auth.h.a() != null) {
                com.alipay.sdk.auth.h.a().b();
            }
        } catch (Exception e) {
            // Exceptions get the same 202 result as a failed request, then b(). Other throwables
            // also call b() but are rethrown.
            com.alipay.sdk.auth.h.a(this.authInfo.getRedirectUri() + "?resultCode=202");
            com.alipay.sdk.auth.h.a(this.activity, com.alipay.sdk.auth.h.c());
            if (com.alipay.sdk.auth.h.a() != null) {
                com.alipay.sdk.auth.h.a().b();
            }
        } catch (Throwable th2) {
            if (com.alipay.sdk.auth.h.a() != null) {
                com.alipay.sdk.auth.h.a().b();
            }
            throw th2;
        }
    }
}
