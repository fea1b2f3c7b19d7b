/*
 * Pairs a getter with a saver for each of seven beauty settings, each taking a Context; a caller
 * reads a bean, changes it and hands it back to the matching save.
 */
package com.obnovan.libxx.inf;

import android.content.Context;

import com.obnovan.libxx.bean.BrightnessInfo;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;

import java.util.Map;

/**
 * Reads and saves each beauty setting.
 */
public interface IVideoEffectBeautyGetSaveCfg {
    SkinBeautyInfo getSkinBeautyInfo(Context context);

    void saveSkinBeautyInfo(Context context, SkinBeautyInfo skinBeautyInfo);

    StyleBeautyInfo getStyleBeautyInfo(Context context);

    void saveStyleBeautyInfo(Context context, StyleBeautyInfo styleBeautyInfo);

    HairdresBeautyInfo getHairdresBeautyInfo(Context context);

    void saveHairdresBeautyInfo(Context context, HairdresBeautyInfo hairdresBeautyInfo);

    /**
     * Makeup is read and saved as one map of MakeupCustomBeautyInfo keyed by Integer, never one
     * entry at a time, so a save passes the whole map.
     */
    Map<Integer, MakeupCustomBeautyInfo> getMakeupCustomBeautyInfos(Context context);

    void saveMakeupCustomBeautyInfos(Context context, Map<Integer, MakeupCustomBeautyInfo> infos);

    FilterBeautyInfo getFilterBeautyInfo(Context context);

    void saveFilterBeautyInfo(Context context, FilterBeautyInfo filterBeautyInfo);

    BrightnessInfo getBrightnessInfo(Context context);

    void saveBrightnessInfo(Context context, BrightnessInfo brightnessInfo);

    ToolInfo getToolInfo(Context context);

    void saveToolInfo(Context context, ToolInfo toolInfo);
}
