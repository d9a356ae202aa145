/*
 * Scans the web view's console messages for ones that start with "h5container.message: ". The text
 * after that prefix goes to the static AuthActivity.b for the owning activity. Every message,
 * forwarded or not, still goes to the default WebChromeClient handling afterwards.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthWebChromeClient extends WebChromeClient {
    final AuthActivity activity;

    private AuthWebChromeClient(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    /**
     * The byte parameter is never read. It only gives this public constructor a different
     * signature from the private one.
     */
    public AuthWebChromeClient(AuthActivity authActivity, byte b) {
        this(authActivity);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String replaceFirst = null;
        String message = consoleMessage.message();
        if (TextUtils.isEmpty(message)) {
            return super.onConsoleMessage(consoleMessage);
        }
        if (message.startsWith("h5container.message: ")) {
            // replaceFirst treats the prefix as a regular expression. Because the message starts
            // with the prefix, the first match is at index 0, so "h5container.message: {..}"
            // becomes "{..}".
            replaceFirst = message.replaceFirst("h5container.message: ", "");
        }
        // A message that is exactly the prefix leaves an empty payload, which is not forwarded.
        if (TextUtils.isEmpty(replaceFirst)) {
            return super.onConsoleMessage(consoleMessage);
        }

        AuthActivity.b(activity, replaceFirst);
        return super.onConsoleMessage(consoleMessage);
    }
}
