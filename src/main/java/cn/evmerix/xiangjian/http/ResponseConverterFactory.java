/*
 * Plugs into Retrofit as a converter factory that handles the two directions separately. Responses
 * go through a GsonResponseBodyConverter built for the requested type, and request bodies go to
 * Gson's standard GsonConverterFactory. Both directions use the one Gson instance made in
 * create().
 */
package cn.evmerix.xiangjian.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads every answer of the app's server through GsonResponseBodyConverter (the {status, info, data} envelope);
 * request bodies are written by Gson as usual.
 */
public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requestFactory;

    /**
     * The constructor is private, so create() is the only way to build the factory.
     */
    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A converter comes back for every type, so Retrofit never asks factories registered after
        // this one to read a response body.
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Delegating here writes request bodies exactly as a plain GsonConverterFactory over the
        // same Gson would.
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
