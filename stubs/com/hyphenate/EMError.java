// Stand-in for the Hyphenate (easemob) chat SDK: the error codes this stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int SERVER_NOT_REACHABLE = 300;
}
