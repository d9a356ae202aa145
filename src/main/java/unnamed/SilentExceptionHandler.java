package unnamed;

/**
 * Simple Implementation of {@link Thread.UncaughtExceptionHandler} that ignores any Exception.
 */
public final class SilentExceptionHandler implements Thread.UncaughtExceptionHandler {

    final com.alipay.apmobilesecuritysdk.face.a sdk;

    public SilentExceptionHandler(com.alipay.apmobilesecuritysdk.face.a securitySDK) {
        sdk = securitySDK;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
    }

}
