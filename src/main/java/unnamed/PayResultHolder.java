/*
 * Holds a result code and a result data string for a PayTask. Both start as empty strings, not
 * null. The byte constructor parameter is ignored and only selects the public constructor.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;

public final class PayResultHolder {

    final PayTask payTask;
    public String         resultCode;
    public String         resultData;

    private PayResultHolder(PayTask paramPayTask) {
        payTask = paramPayTask;
        resultCode = "";
        resultData = "";
    }

    public PayResultHolder(PayTask paramPayTask, byte b) {
        this(paramPayTask);
    }
}
