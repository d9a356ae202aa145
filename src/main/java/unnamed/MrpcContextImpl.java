/*
 * Implements the n interface over an o context and an e request. a() and d() return the request's
 * a and c fields, and c() returns the request itself. b() passes the application context taken
 * from o's a field to the static s.a.
 */
package unnamed;

public final class MrpcContextImpl implements com.alipay.android.phone.mrpc.core.n {

    final com.alipay.android.phone.mrpc.core.o       context;
    final com.alipay.android.phone.mrpc.core.e       request;

    public MrpcContextImpl(com.alipay.android.phone.mrpc.core.o arpcContext, com.alipay.android.phone.mrpc.core.e arpcReq) {
        context = arpcContext;
        request = arpcReq;
    }

    @Override
    public final String a() {
        return request.a;
    }

    @Override
    public final com.alipay.android.phone.mrpc.core.f b() {
        return com.alipay.android.phone.mrpc.core.s.a(context.a.getApplicationContext());
    }

    @Override
    public final com.alipay.android.phone.mrpc.core.e c() {
        return request;
    }

    @Override
    public final boolean d() {
        return request.c;
    }

}
