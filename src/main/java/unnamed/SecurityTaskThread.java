/*
 * Thread that, once started, passes the collector and the three strings given at construction to
 * the static a_2.a. That call then runs on this new thread rather than on the thread that created
 * it.
 */
package unnamed;

import com.alipay.apmobilesecuritysdk.a.a_2;

/**
 * Thread that invokes {@link a_2#a(a_2, String, String, String)}.
 *
 */
public final class SecurityTaskThread extends Thread {

    final a_2  collector;
    final String  action;
    final String  content;
    final String  extra;

    public SecurityTaskThread(a_2 collector, String action, String content, String extra) {
        this.collector = collector;
        this.action = action;
        this.content = content;
        this.extra = extra;
    }

    @Override
    public final void run() {
        a_2.a(collector, action, content, extra);
    }

}
