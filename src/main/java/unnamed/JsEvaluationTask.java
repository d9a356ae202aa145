/*
 * Runs a script in the auth activity's page by passing it to loadUrl with a "javascript:" prefix.
 * For example, "f()" becomes "javascript:f()". Any exception from that call is dropped.
 */
package unnamed;

import com.alipay.sdk.auth.AuthActivity;

public final class JsEvaluationTask implements Runnable {

    final AuthActivity activity;
    final String        script;

    public JsEvaluationTask(AuthActivity authActivity, String jsScript) {
        this.activity = authActivity;
        this.script = jsScript;
    }

    @Override
    public final void run() {
        try {
            AuthActivity.h(activity).loadUrl("javascript:" + script);//  加载js代码
        } catch (Exception e) {
        }
    }
}
