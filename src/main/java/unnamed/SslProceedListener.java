/*
 * Dialog button handler that accepts an SSL error. It calls AuthActivity.a with true, then lets
 * the pending handler proceed and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.alipay.sdk.auth.AuthActivity;

/***
 * Proceeds past the ssl error when the dialog is confirmed.
 */
final class SslProceedListener implements DialogInterface.OnClickListener {
    final SslErrorContext context;

    SslProceedListener(SslErrorContext sslErrorContext) {
        this.context = sslErrorContext;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AuthActivity.a(this.context.client.activity, true);
        this.context.handler.proceed();
        // Unlike the cancel handler, the activity stays open, so the dialog is dismissed here.
        dialogInterface.dismiss();
    }
}
