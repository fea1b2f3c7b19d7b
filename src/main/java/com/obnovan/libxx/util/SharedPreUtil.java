/*
 * Each reader fetches the string under key and parses it with JsonUtil, and saveClass serialises
 * with the same JsonUtil, so a value reads back only under the same spName and key.
 */
package com.obnovan.libxx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

/**
 * Objects kept as JSON strings in a named SharedPreferences file.
 */
public class SharedPreUtil {

    /**
     * null when the key is absent.
     */
    public static <T> T jsonToClass(Context context, String spName, String key, Class<T> cls) {
        String json = getString(context, spName, key);
        // An empty stored string also counts as absent and yields null.
        return TextUtils.isEmpty(json) ? null : JsonUtil.parsData(json, cls);
    }

    /**
     * Takes a TypeToken for generic targets such as List or Map, whose element types a Class can't
     * carry.
     */
    public static <T> T jsonToClass(Context context, String spName, String key, TypeToken<T> typeToken) {
        String json = getString(context, spName, key);
        return TextUtils.isEmpty(json) ? null : JsonUtil.parsData(json, typeToken);
    }

    public static void saveClass(Context context, String spName, String key, Object object) {
        // apply() writes to disk in the background, while the new value is visible to the next
        // read at once.
        getSp(context, spName).edit().putString(key, JsonUtil.objectToString(object)).apply();
    }

    private static String getString(Context context, String spName, String key) {
        return getSp(context, spName).getString(key, null);
    }

    private static SharedPreferences getSp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
