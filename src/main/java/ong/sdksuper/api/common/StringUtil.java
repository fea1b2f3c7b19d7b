/*
 * Collects small static helpers: emptiness and null-text checks, the current time as text in
 * milliseconds or seconds, resource ids looked up by name and type, and application meta-data read
 * as strings. None of the methods keep any state between calls.
 */
package ong.sdksuper.api.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * 空值判断、时间戳、按名称查找资源和读取 manifest meta-data 的工具类
 */
public class StringUtil {

    /**
     * null、空串和没有字段的 JSONObject 都算空
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof JSONObject) {
            return ((JSONObject) value).length() == 0;
        }
        // Any other type, including an empty collection or the number 0, counts as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(String value) {
        // Whitespace-only strings such as " " count as blank, unlike isNullOrEmpty.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isValid(Object value) {
        return isNotEmpty(value);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * 服务端有时把空值写成字符串 "null"
     */
    public static boolean isNullText(String value) {
        // A null argument returns false here, so isNotNullText needs its own null check.
        return "null".equalsIgnoreCase(value);
    }

    public static boolean isNotNullText(String value) {
        return value != null && !isNullText(value);
    }

    public static int getNetworkFlag() {
        return 0;
    }

    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String currentTimestamp() {
        // Integer division drops the milliseconds, for example 12345 milliseconds becomes "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int findLayout(Context context, String packageName, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the package;
        // the three helpers below work the same way.
        return context.getResources().getIdentifier(name, "layout", packageName);
    }

    public static int findViewId(Context context, String packageName, String name) {
        return context.getResources().getIdentifier(name, "id", packageName);
    }

    public static int findTheme(Context context, String packageName, String name) {
        return context.getResources().getIdentifier(name, "style", packageName);
    }

    public static int findStringId(Context context, String packageName, String name) {
        return context.getResources().getIdentifier(name, "string", packageName);
    }

    /**
     * 读取 application 下的 meta-data，数字值也按字符串返回；没有时返回 null
     */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest without any meta-data leaves the bundle null.
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown own package name ends here with null, the same as a missing key.
            return null;
        }
    }
}
