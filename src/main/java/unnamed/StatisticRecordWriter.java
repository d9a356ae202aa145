/*
 * Sends statistic records through a c request on whichever thread runs it. A record saved earlier
 * under the "alipay_cashier_statistic_record" key is sent first. When that send returns non-null,
 * the key is removed from the default shared preferences. The given record is sent afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Handles a previously stored statistic record and the given one; on an
 * IOException the given record is stored for a later attempt.
 */

public final class StatisticRecordWriter  implements Runnable {
    final Context context;
    final String  record;

    public StatisticRecordWriter(Context context, String statisticRecord) {
        this.context = context;
        this.record = statisticRecord;
    }

    @Override
    public final void run() {
        com.alipay.sdk.packet.impl.c request = new com.alipay.sdk.packet.impl.c();

        try {
            String fk = com.alipay.sdk.util.h.a(this.context, "alipay_cashier_statistic_record");
            // Every throwable in this step is swallowed, so a bad saved record never stops the new
            // record from being sent.
            if (!TextUtils.isEmpty(fk)) {
                if (request.a(this.context, fk) != null) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
                    // commit() writes synchronously. The key is removed only after a non-null
                    // reply, so a null reply keeps the saved record for a later run.
                    editor.remove("alipay_cashier_statistic_record").commit();
                }
            }
        } catch (Throwable th) {
        }

        try {
            // A null or empty record is skipped.
            if (!TextUtils.isEmpty(this.record)) {
                request.a(this.context, this.record);
            }
        } catch (IOException e) {

            // Only an IOException saves the record. Any other throwable from the send drops it.
            com.alipay.sdk.util.h.a(this.context, "alipay_cashier_statistic_record", this.record);

        } catch (Throwable th) {
        }
    }
}
