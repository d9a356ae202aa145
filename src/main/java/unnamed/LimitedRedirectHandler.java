package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * A subclass of {@link DefaultRedirectHandler} that also follows 301 and 302
 * responses while fewer than five redirects were requested.
 */
final class LimitedRedirectHandler extends DefaultRedirectHandler {

    final HttpClientConfig config;
    int                    redirectCount;

    LimitedRedirectHandler(HttpClientConfig config) {
        this.config = config;
    }

    @Override
    public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // Counted on every call, redirect or not. Calls one to four may use the 301/302 fallback
        // below; from the fifth call on only the default decision counts.
        redirectCount++;

        boolean result = super.isRedirectRequested(response, context);

        // follow 301/302 ourselves when the default implementation declines
        if (!result && redirectCount < 5) {
            int responseCode = response.getStatusLine().getStatusCode();
            // Only 301 and 302 are forced; every other code keeps the default result.
            if (responseCode == HttpStatus.SC_MOVED_PERMANENTLY // 301
                || responseCode == HttpStatus.SC_MOVED_TEMPORARILY) {// 302
                result = true;
            }
        }
        return result;
    }

}
