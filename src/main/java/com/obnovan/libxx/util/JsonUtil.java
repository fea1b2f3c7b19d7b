package com.obnovan.libxx.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson both ways. null is written as "null", which reads back as null.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parsData(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> T parsData(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }
}
