/*
 * Implements e$a so that its a() passes the stored PayTask to the static PayTask.a.
 */
package unnamed;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.e$a;

public final class PayTaskCallback implements e$a {
    final PayTask payTask;

    public PayTaskCallback(PayTask task) {
        this.payTask = task;
    }

    @Override
    public final void a() {
        PayTask.a(this.payTask);
    }
}
