/*
 * Turns a server reply shaped as {status, data} into the value a Retrofit call asks for. Status 0
 * unwraps data according to the requested type, and status 2 yields an empty value of that type.
 * Any other status, a missing status or a parse failure becomes a ResultException carrying a code
 * and a message.
 */
package cn.evmerix.xiangjian.http;

import cn.evmerix.xiangjian.bean.ErrResponse;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as text for both the JSON probe and Gson.
        String response = value.string();
        try {
            T t;
            JSONObject obj = new JSONObject(response);
            if (!obj.has("status")) {
                ErrResponse bean = gson.fromJson(response, ErrResponse.class);
                throw new ResultException(bean.getStatus(), bean.getInfo());
            } else {

                if (obj.getInt("status") == 0) {
                    Logger.i(obj.getString("data"));
                    // Type.toString of a plain class reads like class java.lang.String, while a
                    // parameterized List reads java.util.List<...>, hence equals here and
                    // startsWith below. The (T) casts are unchecked, so a type mismatch surfaces
                    // only in the caller.
                    if (type.toString().equals("class java.lang.String")) {
                        t = (T) obj.getString("data");
                    } else if (type.toString().equals("class org.json.JSONObject")) {
                        t = (T) obj.getJSONObject("data");
                    } else if (type.toString().startsWith("java.util.List")) {
                        // A data array goes straight to Gson, and an object with a list key, e.g.
                        // {"list":[...]}, is unwrapped to that array. Any other object is handed
                        // to Gson whole.
                        if (obj.getString("data").startsWith("[")) {
                            return gson.fromJson(obj.getString("data"), type);
                        } else if (obj.getJSONObject("data").has("list")) {
                            return gson.fromJson(obj.getJSONObject("data").getString("list"), type);
                        } else {
                            t = gson.fromJson(obj.getString("data"), type);
                        }
                    } else {
                        t = gson.fromJson(obj.getString("data"), type);
                    }
                } else if (obj.getInt("status") == 2) {
                    // status 2: no data, hand back an empty value of the requested type
                    if (type.toString().startsWith("java.util.List")) {
                        t = (T) new ArrayList();
                    } else if (type.toString().startsWith("class java.lang.String")) {
                        t = (T) "";
                    } else if (type.toString().startsWith("class org.json.JSONObject")) {
                        t = (T) new JSONObject();
                    } else {
                        t = gson.fromJson("{}", type);
                    }
                } else {
                    ErrResponse bean = gson.fromJson(response, ErrResponse.class);
                    throw new ResultException(bean.getStatus(), bean.getInfo());
                }
            }
            return t;
        } catch (ResultException e) {
            // Rethrown unchanged so that server codes are not replaced by the -1000 below.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            ErrResponse bean = new ErrResponse();
            bean.setInfo("无法解析数据");
            bean.setStatus(-1000);
            throw new ResultException(bean.getStatus(), bean.getInfo());
        }
    }
}
