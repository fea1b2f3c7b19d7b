/*
 * Gathers one beauty preset: skin, face-shape, filter, hairstyle and makeup settings, together
 * with the JSON strings they are built from. parsData fills each settings object that is still
 * null, either by parsing its JSON string or, when that string is null or empty, by taking the
 * object from the supplied IVideoEffectBeautyGetSaveCfg. Skin and face-shape numbers from JSON are
 * cast to int and converted through VideoEffectBeautyCfg.seekValueToValue. Filter and hair objects
 * keep their parsed values but take their item lists from the config. Makeup JSON is parsed as a
 * nested XBeautyInfo, and its makeupCfgList is laid onto a freshly built makeup map one type at a
 * time.
 */
package com.obnovan.libxx.bean;

import android.content.Context;
import android.text.TextUtils;

import com.faceunity.entity.MakeupItem;
import com.obnovan.libxx.R;
import com.obnovan.libxx.cfg.MakeupConfig;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.JsonUtil;
import com.obnovan.libxx.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XBeautyInfo {
    public SkinBeautyInfo skinBeautyInfo;
    public StyleBeautyInfo styleBeautyInfo;
    public FilterBeautyInfo filterBeautyInfo;
    /**
     * Keyed by makeup type. parsData matches these keys against MakeUpCfgInfo.type.
     */
    public Map<Integer, MakeupCustomBeautyInfo> makeupInfoMap;
    /**
     * Saved per-type makeup choices, taken from the XBeautyInfo parsed out of MyMakeupParam.
     */
    public List<MakeUpCfgInfo> makeupCfgList;
    public HairdresBeautyInfo hairdresBeautyInfo;
    public String ImageUrl;
    public String Name;
    /**
     * These JSON strings are the sources for parsData. A null or empty string makes it use the
     * config for the matching object instead.
     */
    public String MyBeautyParam; //美型
    public String MySkinParam;   //美肤
    public String MyHairParam; //美发
    public String MyFilterParam; //滤镜/风格
    public String MyMakeupParam; //妆容/style

    /**
     * Only objects that are still null get filled, so an object set beforehand is kept and a
     * second call after success changes nothing. Exceptions from parsing or the config propagate,
     * which can leave earlier objects filled and later ones still null.
     */
    public void parsData(Context context, IVideoEffectBeautyGetSaveCfg config) throws Exception {
        if (skinBeautyInfo == null) {
            if (!TextUtils.isEmpty(MySkinParam)) {
                skinBeautyInfo = JsonUtil.parsData(MySkinParam, SkinBeautyInfo.class);
                // The JSON holds slider integers. Each value is cast to int, which drops any
                // fraction, then converted. A string resource id is passed as the first argument
                // for grind, whiten and ruddy, and 0 for brightEye and tooth.
                skinBeautyInfo.grind = VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_06,(int)skinBeautyInfo.grind);
                skinBeautyInfo.whiten= VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_03,(int)skinBeautyInfo.whiten);
                skinBeautyInfo.ruddy= VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_02,(int)skinBeautyInfo.ruddy);
                skinBeautyInfo.brightEye= VideoEffectBeautyCfg.seekValueToValue(0,(int)skinBeautyInfo.brightEye);
                skinBeautyInfo.tooth= VideoEffectBeautyCfg.seekValueToValue(0,(int)skinBeautyInfo.tooth);
            } else {
                skinBeautyInfo = config.getSkinBeautyInfo(context);
            }
        }
        if (styleBeautyInfo == null) {
            if (!TextUtils.isEmpty(MyBeautyParam)) {
                styleBeautyInfo = JsonUtil.parsData(MyBeautyParam, StyleBeautyInfo.class);
                // All fifteen face-shape values pass 0 as the first argument, unlike the skin
                // values above.
                styleBeautyInfo.thinFace = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.thinFace);
                styleBeautyInfo.vFave = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.vFave);
                styleBeautyInfo.narrowFave = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.narrowFave);
                styleBeautyInfo.smallFace = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.smallFace);
                styleBeautyInfo.bigEye = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.bigEye);
                styleBeautyInfo.openEyes = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.openEyes);
                styleBeautyInfo.distanceEye = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.distanceEye);
                styleBeautyInfo.angleEye = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.angleEye);
                styleBeautyInfo.thinNose = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.thinNose);
                styleBeautyInfo.longNose = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.longNose);
                styleBeautyInfo.shapeMouth = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.shapeMouth);
                styleBeautyInfo.smileMouth = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.smileMouth);
                styleBeautyInfo.coreShrinking = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.coreShrinking);
                styleBeautyInfo.chin = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.chin);
                styleBeautyInfo.forehead = VideoEffectBeautyCfg.seekValueToValue(0,(int)styleBeautyInfo.forehead);
            } else {
                styleBeautyInfo = config.getStyleBeautyInfo(context);
            }
        }

        if (filterBeautyInfo == null) {
            if (!TextUtils.isEmpty(MyFilterParam)) {
                filterBeautyInfo = JsonUtil.parsData(MyFilterParam, FilterBeautyInfo.class);
                // Keeps the values parsed from JSON but replaces the item list with the config's,
                // so the list comes from the config rather than from the JSON.
                filterBeautyInfo.infos = config.getFilterBeautyInfo(context).infos;
            } else {
                filterBeautyInfo = config.getFilterBeautyInfo(context);
            }
        }
        if (hairdresBeautyInfo == null) {
            if (!TextUtils.isEmpty(MyHairParam)) {
                hairdresBeautyInfo = JsonUtil.parsData(MyHairParam, HairdresBeautyInfo.class);
                // Same rule as the filter: the parsed values stay and the item list comes from the
                // config.
                hairdresBeautyInfo.infos = config.getHairdresBeautyInfo(context).infos;
            } else {
                hairdresBeautyInfo = config.getHairdresBeautyInfo(context);
            }
        }
        if (makeupInfoMap == null) {
            if (!TextUtils.isEmpty(MyMakeupParam)) {
                // Builds the full per-type makeup map first, passing null as the second argument,
                // then overlays the saved choices on top of it.
                makeupInfoMap = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(context, null);
                // The makeup JSON has the shape of a whole XBeautyInfo. Only its makeupCfgList is
                // used.
                XBeautyInfo info = JsonUtil.parsData(MyMakeupParam, XBeautyInfo.class);
                makeupCfgList = info.makeupCfgList;

                // The overlay is skipped when there are no saved choices or the built map is null
                // or empty. The built map is still kept as it is.
                if (!Utils.isCollectionEmpty(this.makeupCfgList) && makeupInfoMap != null && makeupInfoMap.size() > 0) {
                    // Indexes the saved choices by type. If two choices share a type, the later
                    // one in the list wins.
                    Map<Integer, MakeUpCfgInfo> cfgByType = new HashMap<>();
                    for (MakeUpCfgInfo makeupCfgInfo : this.makeupCfgList) {
                        cfgByType.put(makeupCfgInfo.type, makeupCfgInfo);
                    }
                    for (Map.Entry<Integer, MakeupCustomBeautyInfo> entry : makeupInfoMap.entrySet()) {
                        int type = entry.getKey();
                        MakeUpCfgInfo makeupCfgInfo = cfgByType.get(type);
                        // Types with no saved choice keep the values they were built with.
                        if (makeupCfgInfo == null) {
                            continue;
                        }
                        MakeupCustomBeautyInfo value = entry.getValue();
                        // The saved itemIndex both selects the entry in value.info and becomes the
                        // map entry's current index.
                        value.index = makeupCfgInfo.itemIndex;
                        MakeupCustomBeautyItemInfo itemInfo = value.info.get(value.index);
                        // The saved intensity goes through the same seekValueToValue conversion,
                        // with 0 as the first argument.
                        itemInfo.level = VideoEffectBeautyCfg.seekValueToValue(0, makeupCfgInfo.intensity);
                        itemInfo.colorIndex = makeupCfgInfo.colorIndex;
                        // Looks up the chosen item in MakeupConfig's table, by type and then by
                        // itemIndex, to find its colour choices.
                        MakeupItem makeupItem = MakeupConfig.MAKEUP_ITEM_MAP.get(type).get(makeupCfgInfo.itemIndex);
                        // Colours are cleared first, so an item with no colour list ends up with
                        // null rather than an earlier value.
                        itemInfo.colors = null;
                        if (makeupItem != null && !Utils.isCollectionEmpty(makeupItem.getColorList())) {
                            itemInfo.colors = makeupItem.getColorList().get(makeupCfgInfo.colorIndex);
                        }
                    }
                }
            } else {
                // With no makeup JSON, the whole map comes from the config and makeupCfgList is
                // left as it was.
                makeupInfoMap = config.getMakeupCustomBeautyInfos(context);
            }
        }
    }
}
