/*
 * Holds the identity values used with a security SDK object: a utdid, a session id, an app key, a
 * state that starts at 0 and an a$a result that the constructor leaves null. When
 * commonutils.a.a(utdid) returns true, the utdid is taken from the SDK through face.a.c and d.b.a.
 * Otherwise the given utdid is kept.
 */
package unnamed;

import com.alipay.apmobilesecuritysdk.face.a$a;

public final class DeviceIdentity {

    final com.alipay.apmobilesecuritysdk.face.a   sdk;

    int                    state;
    String                 utdid;
    String                 sessionId;
    String                 appKey;
    a$a  result;

    public DeviceIdentity(com.alipay.apmobilesecuritysdk.face.a securitySDK, String utdid, String sessionId, String appKey) {
        this.sdk = securitySDK;
        state = 0;

        this.appKey = appKey;

        // without a given utdid, derive one from the sdk
        if (com.alipay.security.mobile.module.commonutils.a.a(utdid)) {
            this.utdid = com.alipay.apmobilesecuritysdk.d.b.a(com.alipay.apmobilesecuritysdk.face.a.c(securitySDK));
        } else {
            this.utdid = utdid;
        }

        String str = new StringBuilder("Utdid = ").append(this.utdid).toString();

        this.sessionId = sessionId;
        this.result = null;
    }

}
