/*
 * OkHttp interceptor that rewrites each outgoing request and times the call. It builds device
 * headers, appends the stored token and union id as query parameters when they are non-empty,
 * sends the rebuilt request down the chain and returns the response unchanged. Logging of the URL
 * and timings depends on Config.IS_DISABLE_LOG.
 */
package unnamed;

import android.text.TextUtils;

import cn.evmerix.xiangjian.Config;
import cn.evmerix.xiangjian.helper.AccountHelper;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class LoggingInterceptor implements Interceptor {
    @Override public Response intercept(Chain chain) throws IOException {

        if (!Config.IS_DISABLE_LOG) {
            Logger.i("response:" + chain.request().url().toString());
        }
        // These five headers become the request's whole header set below, since headers() replaces
        // the existing headers rather than adding to them.
        Headers headers = new Headers.Builder()
                .add("os", "android")
                .add("sdk", String.valueOf(android.os.Build.VERSION.SDK_INT))
                .add("model", android.os.Build.MODEL)
                .add("brand", android.os.Build.BRAND)
                .add("device", android.os.Build.DEVICE)
                .build();

        Logger.i(headers.toMultimap().toString());

        String unionId = AccountHelper.getUnionId();
        String token = AccountHelper.getToken();
        // 为参数添加公共参数
        HttpUrl.Builder httpUrl = chain.request().url().newBuilder();

        // Each parameter is added only when its value is non-empty, so a request with no stored
        // token or union id keeps its original query.
        if (!TextUtils.isEmpty(token)) {
            if (!Config.IS_DISABLE_LOG) {
                Logger.i("token", AccountHelper.getToken());
            }
            httpUrl.addQueryParameter("token", AccountHelper.getToken());
        }

        Logger.i("unionid:" + unionId);

        if (!TextUtils.isEmpty(unionId)) {
            httpUrl.addQueryParameter("unionid", unionId);
        }

        HttpUrl newUrl = httpUrl.build();

        Request request = chain.request().newBuilder()
                .headers(headers)
                .url(newUrl)
                .build();

        long t1 = System.nanoTime();
        if (!Config.IS_DISABLE_LOG) {
            System.out.println(String.format("Sending request %s on %s%n%s\n%s", request.url(), chain.connection(), request.headers(), request.toString()));
        }

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        if (!Config.IS_DISABLE_LOG) {
            // Elapsed time is nanoseconds divided by 1e6, e.g. 12,500,000 ns prints as 12.5ms.
            System.out.println(String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
        }

        return response;
    }
}
