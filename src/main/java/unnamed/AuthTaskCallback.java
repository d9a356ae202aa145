/*
 * Implements e$a so that its a() passes the stored AuthTask to the static AuthTask.a.
 */
package unnamed;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.util.e$a;

public final class AuthTaskCallback implements e$a {
    final AuthTask authTask;

    public AuthTaskCallback(AuthTask task) {
        this.authTask = task;
    }

    @Override
    public final void a() {
        AuthTask.a(this.authTask);
    }
}
