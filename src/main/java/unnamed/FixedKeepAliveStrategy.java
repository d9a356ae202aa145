package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

/**
 * A KeepAlive Strategy that always uses a fixed keep-alive time.
 */
final class FixedKeepAliveStrategy implements ConnectionKeepAliveStrategy {

    final HttpClientConfig config;

    FixedKeepAliveStrategy(HttpClientConfig config) {
        this.config = config;
    }

    /**
     * Neither the response nor config is read; every connection is kept for 3 * 60 * 1000 = 180000
     * ms.
     */
    public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
        // 3 minutes.
        return 3 * 60 * 1000L;
    }

}
