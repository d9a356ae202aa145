package unnamed;

import com.alipay.sdk.auth.AuthActivity;

/**
 * implementation of {@link com.alipay.sdk.authjs.c} that passes js bridge messages to the {@link AuthActivity}.
 * 
 */
public final class AuthJsCallbackAdapter implements com.alipay.sdk.authjs.c {

    final AuthActivity activity;

    public AuthJsCallbackAdapter(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void a(com.alipay.sdk.authjs.a message) {
        // Forwards every message unchanged to AuthActivity.a; nothing is filtered here.
        AuthActivity.a(activity, message);
    }

}
