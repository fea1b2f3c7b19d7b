package com.solmevel.libcommon.util;

import com.google.gson.Gson;

/**
 * JSON to object; null for text that isn't JSON of that shape.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
