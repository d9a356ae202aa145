/*
 * Wraps one shared Gson instance to convert JSON to a bean, JSON to a typed list, and an object to
 * JSON.
 */
package cn.evmerix.xiangjian.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonConverUtil {

    private static final Gson gson = new Gson();

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * An empty or null json gives an empty list.
     */
    public static <T> List<T> jsonToBeanList(String json, Class<T> clazz) {
        // The parameterized List<clazz> type makes Gson build clazz elements instead of generic
        // maps; Gson gives null for null or empty input.
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static String objectToJson(Object object) {
        return gson.toJson(object);
    }
}
