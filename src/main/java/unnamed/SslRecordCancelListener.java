/*
 * Dialog button handler that cancels the record's SSL handler and calls b.a on the record's client
 * with false. It then sets h.a to the value of h.a() and finishes the activity returned by
 * b.a(client).
 */
package unnamed;

import android.content.DialogInterface;

final class SslRecordCancelListener implements DialogInterface.OnClickListener {
    final SslErrorRecord record;

    SslRecordCancelListener(SslErrorRecord sslErrorRecord) {
        this.record = sslErrorRecord;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.record.handler.cancel();
        com.alipay.sdk.app.b.a(this.record.client, false);
        com.alipay.sdk.app.h.a = com.alipay.sdk.app.h.a();
        com.alipay.sdk.app.b.a(this.record.client).finish();
    }
}
