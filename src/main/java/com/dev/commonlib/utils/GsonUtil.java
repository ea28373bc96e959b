/*
 * Thin wrappers over one shared Gson instance for converting JSON to objects or lists, and objects
 * back to JSON.
 */
package com.dev.commonlib.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static Object jsonToBean(String json, Class<?> cls) {
        return gson.fromJson(json, cls);
    }

    /** json数组转成ArrayList */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // TypeToken.getParameterized builds the type ArrayList<cls> at runtime, so the elements
        // come back as cls objects and not as generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    public static String objectToJson(Object obj) {
        return gson.toJson(obj);
    }
}
