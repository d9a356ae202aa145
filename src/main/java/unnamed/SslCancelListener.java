/*
 * Dialog button handler that rejects an SSL error. It cancels the pending handler, calls
 * AuthActivity.a with false, passes the activity's c() value with resultCode=150 appended to h.a,
 * and then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

final class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorContext context;

    SslCancelListener(SslErrorContext sslErrorContext) {
        this.context = sslErrorContext;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.context.handler.cancel();
        AuthActivity.a(this.context.client.activity, false);
        // For example, a c() value of "cb" gives "cb?resultCode=150".
        String sb = new StringBuilder().append(AuthActivity.c(this.context.client.activity)).append("?resultCode=150").toString();
        com.alipay.sdk.auth.h.a(this.context.client.activity, sb);
        this.context.client.activity.finish();
    }
}
