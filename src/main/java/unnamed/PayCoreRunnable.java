/*
 * Wraps the static b.b call on the given object as a Runnable, so it runs on whichever thread
 * executes the task.
 */
package unnamed;

public final class PayCoreRunnable implements Runnable {
    final com.alipay.sdk.app.b payCore;

    public PayCoreRunnable(com.alipay.sdk.app.b payCore) {
        this.payCore = payCore;
    }

    @Override
    public final void run() {
        com.alipay.sdk.app.b.b(this.payCore);
    }
}
