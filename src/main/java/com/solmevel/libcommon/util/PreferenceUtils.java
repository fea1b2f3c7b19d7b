/*
 * Reads and writes the app's private SharedPreferences, opened through Utils.getApp() by file name
 * on every call; writes use apply, so they return before the value reaches disk.
 */
package com.solmevel.libcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * SharedPreferences by key; calls without a file name use the common file.
 */
public class PreferenceUtils {
    public static final String COMMON_FILE = "common_shared_file";

    private static SharedPreferences preferences(String fileName) {
        return Utils.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences(COMMON_FILE).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences(COMMON_FILE).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the boolean methods, this one takes a file name, so the value goes to that file, not
     * COMMON_FILE.
     */
    public static void putInt(String fileName, String key, int value) {
        preferences(fileName).edit().putInt(key, value).apply();
    }
}
