/*
 * Stores beauty, filter, brightness and tool configuration objects as JSON text files in a fixed
 * folder on external storage, one file per key. Each public get method calls one of the two
 * private getClass overloads, which read the file for the key and parse its text into the
 * requested type. Each put method passes its object to saveClass, which serializes it and writes
 * it to the same path. Gets and puts share only the path rule in getFilePath, so a value written
 * under a key is read back with that same key.
 */
package com.obnovan.libxx.cfg;

import android.content.Context;
import android.os.Environment;

import com.google.gson.reflect.TypeToken;

import com.obnovan.libxx.bean.BrightnessInfo;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.util.FileUtil;
import com.obnovan.libxx.util.JsonUtil;

import java.io.File;
import java.util.Map;

public class FileCfg {

    /**
     * Built once, when the class is loaded, from the external storage root plus the xxCfg folder,
     * and ends with a separator so a file name can be appended directly.
     */
    private static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "xxCfg" + File.separatorChar;

    public static BrightnessInfo getBrightnessInfo(Context mContext, String key) {
        return (BrightnessInfo) getClass(key, BrightnessInfo.class);
    }

    /**
     * Returns null without parsing when the read text is null or empty, so callers of the public
     * getters must handle a null result. Otherwise the result is whatever JsonUtil.parsData
     * produces for the given class.
     */
    private static Object getClass(String key, Class cls) {
        Object json = null;
        String content = FileUtil.readTextFile(getFilePath(key));
        if (content != null && !content.equals("")) {
            json = JsonUtil.parsData(content, cls);
        }
        return json;
    }

    /**
     * Same flow as the Class overload, but takes a Gson TypeToken so generic types such as
     * Map<Integer, MakeupCustomBeautyInfo> keep their type arguments, which a plain Class object
     * loses to erasure.
     */
    private static Object getClass(String key, TypeToken typeToken) {
        Object json = null;
        String content = FileUtil.readTextFile(getFilePath(key));
        if (content != null && !content.equals("")) {
            json = JsonUtil.parsData(content, typeToken);
        }
        return json;
    }

    /**
     * For example, key "tool" gives FILE_DIR followed by "tool.o", that is, a file named tool.o
     * inside the xxCfg folder.
     */
    private static String getFilePath(String key) {
        return FILE_DIR + key + ".o";
    }


    public static FilterBeautyInfo getFilterBeautyInfo(Context mContext, String key) {
        return (FilterBeautyInfo) getClass(key, FilterBeautyInfo.class);
    }

    public static HairdresBeautyInfo getHairdresBeautyInfo(Context mContext, String key) {
        return (HairdresBeautyInfo) getClass(key, HairdresBeautyInfo.class);
    }

    public static Map<Integer, MakeupCustomBeautyInfo> getMakeupCustomBeautyMapInfo(Context mContext, String key) {
        // The anonymous TypeToken subclass captures the full map type for parsing. The cast back
        // to the map type is unchecked.
        return (Map<Integer, MakeupCustomBeautyInfo>) getClass(key, new TypeToken<Map<Integer, MakeupCustomBeautyInfo>>() {
        });
    }

    public static SkinBeautyInfo getSkinBeautyInfo(Context mContext, String key) {
        return (SkinBeautyInfo) getClass(key, SkinBeautyInfo.class);
    }

    public static StyleBeautyInfo getStyleBeautyInfo(Context mContext, String key) {
        return (StyleBeautyInfo) getClass(key, StyleBeautyInfo.class);
    }

    public static ToolInfo getToolInfo(Context mContext, String key) {
        return (ToolInfo) getClass(key, ToolInfo.class);
    }

    public static void putBrightnessInfo(Context mContext, String key, BrightnessInfo info) {
        saveClass(key, info);
    }

    /**
     * The file is created before the JSON is written to it. Exceptions from the write are caught
     * and only printed, so callers get no signal that the save failed.
     */
    private static void saveClass(String key, Object info) {
        String filePath = getFilePath(key);
        FileUtil.create(filePath);
        String infoStr = JsonUtil.objectToString(info);
        try {
            FileUtil.writeToFile(filePath, infoStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putFilterBeautyInfo(Context mContext, String key, FilterBeautyInfo info) {
        saveClass(key, info);
    }

    public static void putHairdresBeautyInfo(Context mContext, String key, HairdresBeautyInfo info) {
        saveClass(key, info);
    }

    public static void putMakeupCustomBeautyMap(Context mContext, String key, Map<Integer, MakeupCustomBeautyInfo> map) {
        saveClass(key, map);
    }

    public static void putSkinBeautyInfo(Context mContext, String key, SkinBeautyInfo info) {
        saveClass(key, info);
    }

    public static void putStyleBeautyInfo(Context mContext, String key, StyleBeautyInfo info) {
        saveClass(key, info);
    }

    public static void putToolInfo(Context mContext, String key, ToolInfo info) {
        saveClass(key, info);
    }
}
