/*
 * Dialog button handler that calls b.a on the record's client with true, lets the record's SSL
 * handler proceed and dismisses the dialog. Nothing is finished.
 */
package unnamed;

import android.content.DialogInterface;

final class SslRecordProceedListener implements DialogInterface.OnClickListener {
    final SslErrorRecord record;

    SslRecordProceedListener(SslErrorRecord sslErrorRecord) {
        this.record = sslErrorRecord;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        com.alipay.sdk.app.b.a(this.record.client, true);
        this.record.handler.proceed();
        dialogInterface.dismiss();
    }
}
