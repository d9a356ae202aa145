/*
 * Lazily builds and caches the Retrofit instances that service interfaces are created from. Two
 * target the app server: one converts with ResponseConverterFactory and one adds no converter. A
 * third targets the WeChat API, using Gson and a plain client. Each getter builds on its first
 * call and then returns the stored instance, so the base URL read at that moment stays in use.
 */
package cn.evmerix.xiangjian.http;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.LoggingInterceptor;

public class ApiBuild {
    public static Retrofit retrofit;
    public static Retrofit wxRetrofit;
    public static Retrofit baseRetrofit;
    public static OkHttpClient client;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(ResponseConverterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getWxRetrofit() {
        if (wxRetrofit == null) {
            wxRetrofit = new Retrofit.Builder()
                    .baseUrl("https://api.weixin.qq.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(new OkHttpClient())
                    .build();
        }
        return wxRetrofit;
    }

    /**
     * No converter factory is added, so only Retrofit's built-in converters apply, such as raw
     * ResponseBody.
     */
    public static Retrofit getBaseRetrofit() {
        if (baseRetrofit == null) {
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.getBaseApiUrl())
                    .client(getClient())
                    .build();
        }
        return baseRetrofit;
    }

    /**
     * Unless client has been set, a new logging client is built on each call.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            return new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();
        } else {
            return client;
        }
    }
}
