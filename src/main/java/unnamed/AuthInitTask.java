/*
 * Wraps a call to the static AuthActivity.g on the given activity as a Runnable, so it runs on
 * whatever thread or handler executes the task.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthInitTask implements Runnable {
    final AuthActivity activity;

    public AuthInitTask(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void run(){
        AuthActivity.g(this.activity);
    }
}
