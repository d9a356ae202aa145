/*
 * A FutureTask for a request whose done() hook checks the outcome against a state object taken
 * from the x provider. When that state's a() is null, only the default done() runs. Otherwise
 * get() fetches the finished result, and any cancellation is recorded in the state's a flag. A
 * failure whose cause is an a_2 has that cause's a() and b() called.
 */
package unnamed;

import com.alipay.android.phone.mrpc.core.a_2;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A default cancellable request using a Future task.
 * 
 */
public final class CancellableRequestTask extends FutureTask<com.alipay.android.phone.mrpc.core.ab> {

    final com.alipay.android.phone.mrpc.core.s       service;
    final com.alipay.android.phone.mrpc.core.x       stateProvider;

    public CancellableRequestTask(com.alipay.android.phone.mrpc.core.s service, Callable callable, com.alipay.android.phone.mrpc.core.x eventBus) {
        super(callable);
        this.service = service;
        this.stateProvider = eventBus;
    }

    @Override
    protected final void done() {
        // The provider is asked for its state each time done() runs, not once at construction.
        com.alipay.android.phone.mrpc.core.aa rpcRequestState = stateProvider.a();
        if (rpcRequestState.a() == null) {
            super.done();
        } else {
            try {
                get();
                // cancel(false) is only requested when the task is not both cancelled and done. If
                // the task was already cancelled, get() throws CancellationException and the catch
                // below sets the same flag.
                if (isCancelled() || rpcRequestState.a) {
                    rpcRequestState.a = true;
                    if (!isCancelled() || !isDone()) {
                        cancel(false);
                    }
                }
            } catch (InterruptedException e) {
                new StringBuilder().append(e);
            } catch (ExecutionException e) {
                // Only an a_2 cause is unwrapped; any other cause, or a null cause, takes the
                // StringBuilder branch.
                if (e.getCause() != null && (e.getCause() instanceof a_2)) {
                    a_2 rpcError = (a_2) e.getCause();
                    rpcError.a();
                    rpcError.b();
                } else {
                    new StringBuilder().append(e);
                }
            } catch (CancellationException e) {
                rpcRequestState.a = true;
            } catch (Throwable e) {
                // Any other throwable from get() is wrapped in an unchecked RuntimeException and
                // leaves done().
                throw new RuntimeException("An error occured while executing http request", e);
            }
        }
    }
}
