/*
 * Static key-value storage over one SharedPreferences file. init must run before any put or get,
 * because every method reads the static prefs set by the constructor. Each value is matched by its
 * runtime simple class name: Integer, Boolean, String, Float and Long use the native typed calls,
 * and anything else goes through Gson as a JSON string. Lists are stored as JSON arrays and maps
 * as JSON objects, and every write ends with apply.
 */
package com.valdera.jz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPrefs {

    /**
     * Created once by init; a later init with another file name is ignored, and the first file
     * stays in use.
     */
    private static SharedPrefs instance;

    private static SharedPreferences prefs;

    private SharedPrefs(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String fileName) {
        if (instance == null) {
            instance = new SharedPrefs(context, fileName);
        }
    }

    public static boolean putValue(String tag, Object value) {
        // value must be non-null; getClass on null throws here, outside the try, so the exception
        // reaches the caller.
        String type = value.getClass().getSimpleName();//获取值的类型
        SharedPreferences.Editor edit = prefs.edit();

        try {
            // Example: Integer 5 is stored with putInt, while a Double 1.5 falls to default and is
            // stored as the JSON string "1.5".
            switch (type) {
                case "Integer":
                    edit.putInt(tag, (Integer) value);
                    break;
                case "Boolean":
                    edit.putBoolean(tag, (Boolean) value);
                    break;
                case "String":
                    edit.putString(tag, (String) value);
                    break;
                case "Float":
                    edit.putFloat(tag, (Float) value);
                    break;
                case "Long":
                    edit.putLong(tag, (Long) value);
                    break;
                default:
                    Gson gson = new Gson();
                    edit.putString(tag, gson.toJson(value));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // apply is still called on failure, but no put succeeded in this call, so nothing new
            // is written; the caller gets false.
            edit.apply();
            return false;
        }
        edit.apply();
        return true;
    }

    public static Object getValue(String tag, Object defaultValue) {
        // The default's class picks the getter; reading a key stored under another type makes
        // SharedPreferences throw ClassCastException, which is caught and yields null.
        String defType = defaultValue.getClass().getSimpleName();
        try {
            switch (defType) {
                case "String":
                    return prefs.getString(tag, (String) defaultValue);
                case "Integer":
                    return prefs.getInt(tag, (Integer) defaultValue);
                case "Float":
                    return prefs.getFloat(tag, (Float) defaultValue);
                case "Long":
                    return prefs.getLong(tag, (Long) defaultValue);
                case "Boolean":
                    return prefs.getBoolean(tag, (Boolean) defaultValue);
                default:
                    Gson gson = new Gson();
                    String json = prefs.getString(tag, "");
                    // A missing key or an empty stored string returns the default unchanged;
                    // otherwise Gson parses into the default's class, so the earlier "1.5" comes
                    // back as a Double.
                    if (!json.equals("") && json.length() > 0) {
                        return gson.fromJson(json, defaultValue.getClass());
                    }
                    return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so null here means a failed read rather than a
        // stored value.
        return null;
    }

    public static <T> boolean putList(String tag, List<T> list) {
        // The first element sets the element type, so an empty list throws before the try.
        // Example: in [1, "a"] the type is Integer, casting "a" throws inside the try, and false
        // is returned with nothing stored.
        String type = list.get(0).getClass().getSimpleName();
        SharedPreferences.Editor edit = prefs.edit();
        JsonArray mJsonArray = new JsonArray();
        try {
            switch (type) {
                case "Integer":
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add((Integer) list.get(i));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
                case "Boolean":
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add((Boolean) list.get(i));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
                case "String":
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add((String) list.get(i));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
                case "Float":
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add((Float) list.get(i));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
                case "Long":
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add((Long) list.get(i));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
                default:
                    Gson gson = new Gson();
                    for (int i = 0; i < list.size(); i++) {
                        mJsonArray.add(gson.toJsonTree(list.get(i)));
                    }
                    edit.putString(tag, mJsonArray.toString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            edit.apply();
            return false;
        }
        edit.apply();
        return true;
    }

    public static <T> List<T> getList(String tag, Class<T> cls) {
        List<T> list = new ArrayList<>();
        Gson gson = new Gson();
        // Every element is parsed as cls; a stored value that is not a JSON array makes
        // getAsJsonArray throw, and that exception is not caught here.
        String json = prefs.getString(tag, "");
        if ((!json.equals("")) && (json.length() > 0)) {
            JsonParser parser = new JsonParser();
            for (JsonElement element : parser.parse(json).getAsJsonArray()) {
                T item = gson.fromJson(element, cls);
                list.add(item);
            }
        }
        return list;
    }

    public static <K, V> boolean putMap(String tag, Map<K, V> map) {
        SharedPreferences.Editor edit = prefs.edit();
        try {
            Gson gson = new Gson();
            // Gson writes map keys as strings, so a key 1 is read back by getMap as "1".
            edit.putString(tag, gson.toJson(map));
        } catch (Exception e) {
            e.printStackTrace();
            edit.apply();
            return false;
        }
        edit.apply();
        return true;
    }

    public static <V> HashMap<String, V> getMap(String tag, Class<V> cls) {
        String jsonMap = prefs.getString(tag, "");
        HashMap<String, V> map = new HashMap<>();
        Gson gson = new Gson();
        if (jsonMap.equals("")) {
            return map;
        }
        JsonParser parser = new JsonParser();
        for (Map.Entry entry : parser.parse(jsonMap).getAsJsonObject().entrySet()) {
            // Only values stored as JSON objects can be read back; a number or string value makes
            // this cast throw.
            V value = gson.fromJson((JsonObject) entry.getValue(), cls);
            map.put((String) entry.getKey(), value);
        }
        return map;
    }


}
