/*
 * Offers the same get and put API for the configuration beans, but keeps each object as JSON in
 * the single SharedPreferences store named SP_CFG through SharedPreUtil. Each getter reads the
 * entry for the given key and, when SharedPreUtil returns null, substitutes a freshly constructed
 * default object or an empty HashMap, so the getters here never return null. Each putter writes
 * the object under its key in the same store. Entries therefore persist per key, and a later put
 * with the same key replaces the earlier value.
 */
package com.obnovan.libxx.cfg;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.obnovan.libxx.bean.BrightnessInfo;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.util.SharedPreUtil;

import java.util.HashMap;
import java.util.Map;

public class SharePreCfg {
    /**
     * Key names for the video effect categories. The methods in this class take the key as a
     * parameter and do not read these constants themselves.
     */
    public static final String SP_VIDEO_EFFECT_BRIGHTNESS = "SP_VIDEO_EFFECT_BRIGHTNESS";
    public static final String SP_VIDEO_EFFECT_FILTER = "SP_VIDEO_EFFECT_FILTER";
    public static final String SP_VIDEO_EFFECT_HAIEDRES = "SP_VIDEO_EFFECT_HAIEDRES";
    public static final String SP_VIDEO_EFFECT_MAKEUP_CUSTOM = "SP_VIDEO_EFFECT_MAKEUP_CUSTOM";
    public static final String SP_VIDEO_EFFECT_SKIN = "SP_VIDEO_EFFECT_SKIN";
    public static final String SP_VIDEO_EFFECT_STYLE = "SP_VIDEO_EFFECT_STYLE";
    public static final String SP_VIDEO_EFFECT_TOOL = "SP_VIDEO_EFFECT_TOOL";

    /**
     * Name of the one preferences store that every getter and putter here reads from and writes
     * to.
     */
    public static final String SP_CFG = "SP_CFG";

    /**
     * A missing or unparsable entry yields null from jsonToClass, and a new BrightnessInfo with
     * its constructor defaults is returned in its place. The default is not saved back, so
     * repeated reads keep building new instances until a put stores a value.
     */
    public static BrightnessInfo getBrightnessInfo(Context mContext, String key) {
        BrightnessInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, BrightnessInfo.class);
        if (info == null) {
            info = new BrightnessInfo();
        }
        return info;
    }


    public static FilterBeautyInfo getFilterBeautyInfo(Context mContext, String key) {
        FilterBeautyInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, FilterBeautyInfo.class);
        if (info == null) {
            info = new FilterBeautyInfo();
        }
        return info;
    }

    public static HairdresBeautyInfo getHairdresBeautyInfo(Context mContext, String key) {
        HairdresBeautyInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, HairdresBeautyInfo.class);
        if (info == null) {
            info = new HairdresBeautyInfo();
        }
        return info;
    }

    public static Map<Integer, MakeupCustomBeautyInfo> getMakeupCustomBeautyMapInfo(Context mContext, String key) {
        // A TypeToken is used instead of a Class so the Integer keys and MakeupCustomBeautyInfo
        // values are parsed with their declared types. When nothing is stored, the caller receives
        // an empty mutable HashMap rather than null.
        Map<Integer, MakeupCustomBeautyInfo> info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, new TypeToken<Map<Integer, MakeupCustomBeautyInfo>>() {
        });
        if (info == null) {
            info = new HashMap<>();
        }
        return info;
    }

    public static SkinBeautyInfo getSkinBeautyInfo(Context mContext, String key) {
        SkinBeautyInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, SkinBeautyInfo.class);
        if (info == null) {
            info = new SkinBeautyInfo();
        }
        return info;
    }

    public static StyleBeautyInfo getStyleBeautyInfo(Context mContext, String key) {
        StyleBeautyInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, StyleBeautyInfo.class);
        if (info == null) {
            info = new StyleBeautyInfo();
        }
        return info;
    }

    public static ToolInfo getToolInfo(Context mContext, String key) {
        ToolInfo info = SharedPreUtil.jsonToClass(mContext, SP_CFG, key, ToolInfo.class);
        if (info == null) {
            info = new ToolInfo();
        }
        return info;
    }

    /**
     * The put methods all use the same store and differ only in the type of the object they
     * accept, so writing two different types under the same key overwrites the earlier entry.
     */
    public static void putBrightnessInfo(Context mContext, String key, BrightnessInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

    public static void putFilterBeautyInfo(Context mContext, String key, FilterBeautyInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

    public static void putHairdresBeautyInfo(Context mContext, String key, HairdresBeautyInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

    public static void putMakeupCustomBeautyMap(Context mContext, String key, Map<Integer, MakeupCustomBeautyInfo> map) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, map);
    }

    public static void putSkinBeautyInfo(Context mContext, String key, SkinBeautyInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

    public static void putStyleBeautyInfo(Context mContext, String key, StyleBeautyInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

    public static void putToolInfo(Context mContext, String key, ToolInfo info) {
        SharedPreUtil.saveClass(mContext, SP_CFG, key, info);
    }

}
