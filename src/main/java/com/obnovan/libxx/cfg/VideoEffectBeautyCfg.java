/*
 * Builds the settings models behind a video beauty panel (makeup, filter, skin, face shape and
 * hair) and restores them from a pluggable store. Each create method first asks an
 * IVideoEffectBeautyGetSaveCfg for saved data. When that data is missing, empty or out of range,
 * it builds defaults from the effect, filter or makeup catalogs; the filter and hair paths write
 * those defaults back, while the makeup map is only returned. Skin and face-shape settings travel
 * as ordered lists of slider items whose positions must match the field mapping in the matching
 * create...Info method. getLiveVideoEffectBeautyGetSaveCfg supplies a store backed by FileCfg and
 * SharePreCfg, and the two seek conversions translate between slider positions and effect levels.
 */
package com.obnovan.libxx.cfg;

import android.content.Context;
import android.util.Log;

import com.faceunity.entity.Effect;
import com.faceunity.entity.Filter;
import com.faceunity.entity.MakeupItem;
import com.obnovan.libxx.R;
import com.obnovan.libxx.bean.BeautyItemUiInfo;
import com.obnovan.libxx.bean.BrightnessInfo;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyItemInfo;
import com.obnovan.libxx.bean.MakeUpUiInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyItemInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.entity.EffectEnum;
import com.obnovan.libxx.entity.FilterEnum;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;
import com.obnovan.libxx.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static members and needs no instance; all state lives in the objects passed in or
 * returned and in the store.
 */
public class VideoEffectBeautyCfg {

    /**
     * Type tag that createHairBeatyItemInfos puts in HairdresBeautyItemInfo.type for items at or
     * past gradientCount.
     */
    public static final int HAIR_NORMAL = 0;

    /**
     * Type tag that createHairBeatyItemInfos gives the first gradientCount items.
     */
    public static final int HAIR_GRADIENT = 1;

    /**
     * Returns the saved makeup map keyed by makeup category. When the store is null or yields
     * nothing, it returns a fresh default map with one entry per key in
     * MakeupConfig.MAKEUP_ITEM_MAP. A null store is accepted here and simply skips to the
     * defaults. The fresh map is returned but not written back through the store.
     */
    public static Map<Integer, MakeupCustomBeautyInfo> createMakeupCustomBeautyMap(Context context, IVideoEffectBeautyGetSaveCfg videoEffectBeautyGetSaveCfg) {
        Map<Integer, MakeupCustomBeautyInfo> infos = null;
        if (videoEffectBeautyGetSaveCfg != null) {
            infos = videoEffectBeautyGetSaveCfg.getMakeupCustomBeautyInfos(context);
        }
        // A null map and an empty saved map are treated alike, so a store holding an empty map
        // still produces defaults on every call.
        if (infos == null || infos.size() == 0) {
            infos = new HashMap<>();
            Set<Map.Entry<Integer, List<MakeupItem>>> infoItems = MakeupConfig.MAKEUP_ITEM_MAP.entrySet();
            Iterator<Map.Entry<Integer, List<MakeupItem>>> it = infoItems.iterator();
            List<MakeupCustomBeautyItemInfo> itemInfos;
            MakeupCustomBeautyInfo makeupCustomBeautyInfo;
            Map.Entry<Integer, List<MakeupItem>> entry;
            while (it.hasNext()) {
                entry = it.next();
                itemInfos = createMakeupCustomBeautyItemListInfo(entry.getValue());
                makeupCustomBeautyInfo = new MakeupCustomBeautyInfo();
                // Every category starts at index 0; item 0 of its list is the one built with
                // isFirst true, so it carries no colours and no level.
                makeupCustomBeautyInfo.index = 0;
                makeupCustomBeautyInfo.info = itemInfos;
                infos.put(entry.getKey(), makeupCustomBeautyInfo);
            }
        }
        return infos;
    }

    /**
     * Rebuilds one category's defaults from makeupItemList and stores them under index, replacing
     * any saved entry, then returns the new object. Unlike createMakeupCustomBeautyInfo it has no
     * empty check. An empty list stores an entry with an empty info list, and a null list throws
     * NullPointerException.
     */
    public static MakeupCustomBeautyInfo resetMakeupCustomBeautyInfo(List<MakeupItem> makeupItemList, Map<Integer, MakeupCustomBeautyInfo> map, int index) {
        List<MakeupCustomBeautyItemInfo> itemInfos = new ArrayList<>();
        MakeupItem makeupItem;
        // Same per-item rule as createMakeupCustomBeautyItemListInfo: position 0 is built with
        // isFirst true, and every later position with false.
        for (int i = 0; i < makeupItemList.size(); i++) {
            makeupItem = makeupItemList.get(i);
            itemInfos.add(createMakeupCustomBeautyItemInfo(makeupItem, i == 0));
        }

        MakeupCustomBeautyInfo makeupCustomBeautyInfo = new MakeupCustomBeautyInfo();
        makeupCustomBeautyInfo.index = 0;
        makeupCustomBeautyInfo.info = itemInfos;
        map.put(index, makeupCustomBeautyInfo);
        return makeupCustomBeautyInfo;
    }

    /**
     * Get-or-create for one category. An existing map entry is returned untouched, even if
     * makeupItems differ from what built it. When there is no entry and makeupItems is empty,
     * nothing is stored and null is returned, so callers must handle null.
     */
    public static MakeupCustomBeautyInfo createMakeupCustomBeautyInfo(List<MakeupItem> makeupItems, Map<Integer, MakeupCustomBeautyInfo> map, int index) {
        MakeupCustomBeautyInfo makeupCustomBeautyInfo = map.get(index);
        if (makeupCustomBeautyInfo == null && !Utils.isCollectionEmpty(makeupItems)) {
            List<MakeupCustomBeautyItemInfo> itemInfos = createMakeupCustomBeautyItemListInfo(makeupItems);
            makeupCustomBeautyInfo = new MakeupCustomBeautyInfo();
            makeupCustomBeautyInfo.index = 0;
            makeupCustomBeautyInfo.info = itemInfos;
            map.put(index, makeupCustomBeautyInfo);
        }
        return makeupCustomBeautyInfo;
    }

    /**
     * Builds one item info per makeup item, in list order; only the first is marked isFirst. A
     * list of three therefore yields one bare item, followed by two with level 0.5 and, when they
     * have colours, colour index 3.
     */
    private static List<MakeupCustomBeautyItemInfo> createMakeupCustomBeautyItemListInfo(List<MakeupItem> makeupItems) {
        List<MakeupCustomBeautyItemInfo> itemInfos = new ArrayList<>();
        MakeupItem makeupItem = null;
        for (int i = 0; i < makeupItems.size(); i++) {
            makeupItem = makeupItems.get(i);
            itemInfos.add(createMakeupCustomBeautyItemInfo(makeupItem, i == 0));
        }
        return itemInfos;
    }

    /**
     * Fills the names and starting values for one makeup item. intensityName is copied for every
     * item, but colorName only when the item has colours. Items built with isFirst true keep the
     * class defaults for colorIndex, colors and level, because neither branch sets them.
     */
    private static MakeupCustomBeautyItemInfo createMakeupCustomBeautyItemInfo(MakeupItem makeupItem, boolean isFirst) {
        MakeupCustomBeautyItemInfo makeupCustomBeautyItemInfo = new MakeupCustomBeautyItemInfo();
        if (!Utils.isCollectionEmpty(makeupItem.getColorList())) {
            makeupCustomBeautyItemInfo.colorName = makeupItem.getColorName();
            if (!isFirst) {
                // Requires at least four colour entries, or get throws IndexOutOfBoundsException.
                makeupCustomBeautyItemInfo.colorIndex = 3;
                makeupCustomBeautyItemInfo.colors = makeupItem.getColorList().get(makeupCustomBeautyItemInfo.colorIndex);
            }
        }
        makeupCustomBeautyItemInfo.intensityName = makeupItem.getIntensityName();
        // Non-first items start at half intensity, including items without any colours.
        if (!isFirst) {
            makeupCustomBeautyItemInfo.level = 0.5f;
        }
        return makeupCustomBeautyItemInfo;
    }

    /**
     * Matches an item info by its intensity name and colour name. name and colorName must be
     * non-null, since equals is called on them. An info built from an item without colours never
     * had colorName set by createMakeupCustomBeautyItemInfo.
     */
    public static boolean isMakeupCustomBeautyItemInfo(MakeupCustomBeautyItemInfo makeupCustomBeautyItemInfo, String name, String colorName) {
        if (name.equals(makeupCustomBeautyItemInfo.intensityName) && colorName.equals(makeupCustomBeautyItemInfo.colorName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restores filter settings from the store. It rebuilds them when nothing is saved, the saved
     * list is empty, or the saved index no longer fits filterList (for example, index 20 with 18
     * filters). Rebuilt settings get one entry per filter and selected index 17, and are saved at
     * once. The store must be non-null here, unlike in createMakeupCustomBeautyMap.
     */
    public static FilterBeautyInfo createFilterBeautyInfo(Context context, List<Filter> filterList, IVideoEffectBeautyGetSaveCfg videoEffectBeautyGetSaveCfg) {
        FilterBeautyInfo filterBeautyInfo = videoEffectBeautyGetSaveCfg.getFilterBeautyInfo(context);
        if (filterBeautyInfo == null || Utils.isCollectionEmpty(filterBeautyInfo.infos) || filterBeautyInfo.index >= filterList.size()) {
            if (filterBeautyInfo == null) {
                filterBeautyInfo = new FilterBeautyInfo();
            }
            // A reused object with a stale list or index is overwritten in place, so any other
            // fields it carries survive the rebuild and the save.
            filterBeautyInfo.infos = createFilterBeautyItemInfos(filterList);
            // filterList needs more than 17 entries for this default to pass the range check above
            // on later calls; otherwise the next call rebuilds again.
            filterBeautyInfo.index = 17;
            videoEffectBeautyGetSaveCfg.saveFilterBeautyInfo(context, filterBeautyInfo);
        }
        return filterBeautyInfo;
    }

    /**
     * Creates one item per filter, in list order, each named after its filter and starting at
     * level 0.29. Item positions therefore match filter positions in filterList, which is what
     * FilterBeautyInfo.index is checked against.
     */
    public static List<FilterBeautyItemInfo> createFilterBeautyItemInfos(List<Filter> filterList) {
        List<FilterBeautyItemInfo> infos = new ArrayList<>();
        FilterBeautyItemInfo filterBeautyItemInfo;
        Filter filter;
        int len = filterList.size();
        for (int i = 0; i < len; i++) {
            filter = filterList.get(i);
            filterBeautyItemInfo = new FilterBeautyItemInfo();
            filterBeautyItemInfo.name = filter.getName();
            filterBeautyItemInfo.level = 0.29f;
            infos.add(filterBeautyItemInfo);
        }
        return infos;
    }

    public static List<Filter> createFilterBeatyList() {
        return FilterEnum.getFiltersByFilterType();
    }

    /**
     * Lists ten makeup categories in a fixed order. id counts up from 0 with each add, so it
     * always equals the explicit last argument; keep both in step if entries are inserted or
     * reordered.
     */
    public static List<MakeUpUiInfo> createMakeCustomBeatyList(Context context) {
        int id = 0;
        List<MakeUpUiInfo> infos = new ArrayList<>();
        infos.add(new MakeUpUiInfo(R.drawable.foundation_normal, context.getString(R.string.mu_foundation), id++, 0));
        infos.add(new MakeUpUiInfo(R.drawable.lipstick_normal, context.getString(R.string.mu_lipstick), id++, 1));
        infos.add(new MakeUpUiInfo(R.drawable.blusher_normal, context.getString(R.string.mu_blusher), id++, 2));
        infos.add(new MakeUpUiInfo(R.drawable.eyebrow_normal, context.getString(R.string.mu_eyebrow), id++, 3));
        infos.add(new MakeUpUiInfo(R.drawable.eye_shadow_normal, context.getString(R.string.mu_eyeshadow), id++, 4));
        infos.add(new MakeUpUiInfo(R.drawable.eye_liner_normal, context.getString(R.string.mu_eyeliner), id++, 5));
        infos.add(new MakeUpUiInfo(R.drawable.eyelash_normal, context.getString(R.string.mu_eyelash), id++, 6));
        infos.add(new MakeUpUiInfo(R.drawable.highlight_normal, context.getString(R.string.mu_highlight), id++, 7));
        infos.add(new MakeUpUiInfo(R.drawable.shadow_normal, context.getString(R.string.mu_shadow), id++, 8));
        infos.add(new MakeUpUiInfo(R.drawable.contact_lens_normal, context.getString(R.string.mu_contactlens), id++, 9));
        return infos;
    }

    /**
     * initConfigs runs before the map is read, a step createMakeupCustomBeautyMap does not take.
     * An index with no entry yields null, as Map.get does for a missing key.
     */
    public static List<MakeupItem> createMakeCustomBeatyItemList(Context context, int index) {
        MakeupConfig.initConfigs(context);
        return MakeupConfig.MAKEUP_ITEM_MAP.get(index);
    }

    /**
     * Builds the five skin sliders from a fresh SkinBeautyInfo when isReSet is true, or otherwise
     * from the store, which must then be non-null and return non-null. The order of the adds, not
     * of the variables, fixes each slider's position, and createSkinBeautyInfo reads the levels
     * back by those positions.
     */
    public static List<BeautyItemUiInfo> createSkinBeautyList(Context context, boolean isReSet, IVideoEffectBeautyGetSaveCfg videoEffectBeautyGetSaveCfg) {
        SkinBeautyInfo skinBeautyInfo = isReSet ? new SkinBeautyInfo() : videoEffectBeautyGetSaveCfg.getSkinBeautyInfo(context);
        List<BeautyItemUiInfo> infos = new ArrayList<>();
        BeautyItemUiInfo beautyItemUiInfo = new BeautyItemUiInfo();
        beautyItemUiInfo.level = skinBeautyInfo.grind;
        beautyItemUiInfo.nameId = R.string.bt_skin_06;
        beautyItemUiInfo.resid = R.drawable.select_bt_skin_grinding;

        BeautyItemUiInfo beautyItemUiInfo1 = new BeautyItemUiInfo();
        beautyItemUiInfo1.level = skinBeautyInfo.whiten;
        beautyItemUiInfo1.nameId = R.string.bt_skin_03;
        beautyItemUiInfo1.resid = R.drawable.select_bt_skin_white;

        BeautyItemUiInfo beautyItemUiInfo2 = new BeautyItemUiInfo();
        beautyItemUiInfo2.level = skinBeautyInfo.ruddy;
        beautyItemUiInfo2.nameId = R.string.bt_skin_02;
        beautyItemUiInfo2.resid = R.drawable.select_bt_skin_ruddy;

        BeautyItemUiInfo beautyItemUiInfo3 = new BeautyItemUiInfo();
        beautyItemUiInfo3.level = skinBeautyInfo.brightEye;
        beautyItemUiInfo3.nameId = R.string.bt_skin_05;
        beautyItemUiInfo3.resid = R.drawable.select_bt_skin_eye;

        BeautyItemUiInfo beautyItemUiInfo4 = new BeautyItemUiInfo();
        beautyItemUiInfo4.level = skinBeautyInfo.tooth;
        beautyItemUiInfo4.nameId = R.string.bt_skin_04;
        beautyItemUiInfo4.resid = R.drawable.select_bt_skin_tooth;

        // Positions 0 to 4 are grind, whiten, ruddy, brightEye and tooth; changing this order
        // requires the same change in createSkinBeautyInfo.
        infos.add(beautyItemUiInfo);
        infos.add(beautyItemUiInfo1);
        infos.add(beautyItemUiInfo2);
        infos.add(beautyItemUiInfo3);
        infos.add(beautyItemUiInfo4);
        return infos;
    }

    /**
     * Builds the fourteen face-shape sliders the same way as createSkinBeautyList, from defaults
     * on reset or from the store otherwise. The variable numbers skip 1 and the string ids are not
     * in numeric order; only the order of the adds counts.
     */
    public static List<BeautyItemUiInfo> createStyleBeautyList(Context context, boolean isReSet, IVideoEffectBeautyGetSaveCfg videoEffectBeautyGetSaveCfg) {
        StyleBeautyInfo styleBeautyInfo = isReSet ? new StyleBeautyInfo() : videoEffectBeautyGetSaveCfg.getStyleBeautyInfo(context);
        List<BeautyItemUiInfo> infos = new ArrayList<>();
        BeautyItemUiInfo beautyItemUiInfo = new BeautyItemUiInfo();
        beautyItemUiInfo.level = styleBeautyInfo.thinFace;
        beautyItemUiInfo.nameId = R.string.bt_shape_02;
        beautyItemUiInfo.resid = R.drawable.select_bt_shape_face_mini;

        BeautyItemUiInfo beautyItemUiInfo2 = new BeautyItemUiInfo();
        beautyItemUiInfo2.level = styleBeautyInfo.vFave;
        beautyItemUiInfo2.nameId = R.string.bt_shape_03;
        beautyItemUiInfo2.resid = R.drawable.select_bt_shape_vface;

        BeautyItemUiInfo beautyItemUiInfo3 = new BeautyItemUiInfo();
        beautyItemUiInfo3.level = styleBeautyInfo.narrowFave;
        beautyItemUiInfo3.nameId = R.string.bt_shape_04;
        beautyItemUiInfo3.resid = R.drawable.select_bt_shape_narrowface;

        BeautyItemUiInfo beautyItemUiInfo4 = new BeautyItemUiInfo();
        beautyItemUiInfo4.level = styleBeautyInfo.smallFace;
        beautyItemUiInfo4.nameId = R.string.bt_shape_05;
        beautyItemUiInfo4.resid = R.drawable.select_bt_shape_smallface;

        BeautyItemUiInfo beautyItemUiInfo5 = new BeautyItemUiInfo();
        beautyItemUiInfo5.level = styleBeautyInfo.bigEye;
        beautyItemUiInfo5.nameId = R.string.bt_shape_06;
        beautyItemUiInfo5.resid = R.drawable.select_bt_shape_eye;

        BeautyItemUiInfo beautyItemUiInfo6 = new BeautyItemUiInfo();
        beautyItemUiInfo6.level = styleBeautyInfo.distanceEye;
        beautyItemUiInfo6.nameId = R.string.bt_shape_12;
        beautyItemUiInfo6.resid = R.drawable.select_bt_shape_eyedistance;

        BeautyItemUiInfo beautyItemUiInfo7 = new BeautyItemUiInfo();
        beautyItemUiInfo7.level = styleBeautyInfo.angleEye;
        beautyItemUiInfo7.nameId = R.string.bt_shape_13;
        beautyItemUiInfo7.resid = R.drawable.select_bt_shape_eyeangle;

        BeautyItemUiInfo beautyItemUiInfo8 = new BeautyItemUiInfo();
        beautyItemUiInfo8.level = styleBeautyInfo.thinNose;
        beautyItemUiInfo8.nameId = R.string.bt_shape_09;
        beautyItemUiInfo8.resid = R.drawable.select_bt_shape_nose;

        BeautyItemUiInfo beautyItemUiInfo9 = new BeautyItemUiInfo();
        beautyItemUiInfo9.level = styleBeautyInfo.longNose;
        beautyItemUiInfo9.nameId = R.string.bt_shape_14;
        beautyItemUiInfo9.resid = R.drawable.select_bt_shape_longnose;

        BeautyItemUiInfo beautyItemUiInfo10 = new BeautyItemUiInfo();
        beautyItemUiInfo10.level = styleBeautyInfo.shapeMouth;
        beautyItemUiInfo10.nameId = R.string.bt_shape_10;
        beautyItemUiInfo10.resid = R.drawable.select_bt_shape_mouth;

        BeautyItemUiInfo beautyItemUiInfo11 = new BeautyItemUiInfo();
        beautyItemUiInfo11.level = styleBeautyInfo.smileMouth;
        beautyItemUiInfo11.nameId = R.string.bt_shape_16;
        beautyItemUiInfo11.resid = R.drawable.select_bt_shape_smileeye;

        BeautyItemUiInfo beautyItemUiInfo12 = new BeautyItemUiInfo();
        beautyItemUiInfo12.level = styleBeautyInfo.coreShrinking;
        beautyItemUiInfo12.nameId = R.string.bt_shape_15;
        beautyItemUiInfo12.resid = R.drawable.select_bt_shape_narrowrz;

        BeautyItemUiInfo beautyItemUiInfo13 = new BeautyItemUiInfo();
        beautyItemUiInfo13.level = styleBeautyInfo.chin;
        beautyItemUiInfo13.nameId = R.string.bt_shape_07;
        beautyItemUiInfo13.resid = R.drawable.select_bt_shape_chin;

        BeautyItemUiInfo beautyItemUiInfo14 = new BeautyItemUiInfo();
        beautyItemUiInfo14.level = styleBeautyInfo.forehead;
        beautyItemUiInfo14.nameId = R.string.bt_shape_08;
        beautyItemUiInfo14.resid = R.drawable.select_bt_shape_forehead;

        // Positions 0 to 13 run thinFace, vFave, narrowFave, smallFace, bigEye, distanceEye,
        // angleEye, thinNose, longNose, shapeMouth, smileMouth, coreShrinking, chin and forehead,
        // matching createStyleBeautyInfo index for index.
        infos.add(beautyItemUiInfo);
        infos.add(beautyItemUiInfo2);
        infos.add(beautyItemUiInfo3);
        infos.add(beautyItemUiInfo4);
        infos.add(beautyItemUiInfo5);
        infos.add(beautyItemUiInfo6);
        infos.add(beautyItemUiInfo7);
        infos.add(beautyItemUiInfo8);
        infos.add(beautyItemUiInfo9);
        infos.add(beautyItemUiInfo10);
        infos.add(beautyItemUiInfo11);
        infos.add(beautyItemUiInfo12);
        infos.add(beautyItemUiInfo13);
        infos.add(beautyItemUiInfo14);
        return infos;
    }

    /**
     * Inverse of createSkinBeautyList, reading levels by position. The list needs at least five
     * entries in that order, or get throws IndexOutOfBoundsException.
     */
    public static SkinBeautyInfo createSkinBeautyInfo(List<BeautyItemUiInfo> beautyItemUiInfos) {
        SkinBeautyInfo skinBeautyInfo = new SkinBeautyInfo();
        skinBeautyInfo.grind = beautyItemUiInfos.get(0).level;
        skinBeautyInfo.whiten = beautyItemUiInfos.get(1).level;
        skinBeautyInfo.ruddy = beautyItemUiInfos.get(2).level;
        skinBeautyInfo.brightEye = beautyItemUiInfos.get(3).level;
        skinBeautyInfo.tooth = beautyItemUiInfos.get(4).level;
        return skinBeautyInfo;
    }

    /**
     * Inverse of createStyleBeautyList, reading levels by position; it needs at least fourteen
     * entries in the same order.
     */
    public static StyleBeautyInfo createStyleBeautyInfo(List<BeautyItemUiInfo> beautyItemUiInfos) {
        StyleBeautyInfo styleBeautyInfo = new StyleBeautyInfo();
        styleBeautyInfo.thinFace = beautyItemUiInfos.get(0).level;
        styleBeautyInfo.vFave = beautyItemUiInfos.get(1).level;
        styleBeautyInfo.narrowFave = beautyItemUiInfos.get(2).level;
        styleBeautyInfo.smallFace = beautyItemUiInfos.get(3).level;
        styleBeautyInfo.bigEye = beautyItemUiInfos.get(4).level;
        styleBeautyInfo.distanceEye = beautyItemUiInfos.get(5).level;
        styleBeautyInfo.angleEye = beautyItemUiInfos.get(6).level;
        styleBeautyInfo.thinNose = beautyItemUiInfos.get(7).level;
        styleBeautyInfo.longNose = beautyItemUiInfos.get(8).level;
        styleBeautyInfo.shapeMouth = beautyItemUiInfos.get(9).level;
        styleBeautyInfo.smileMouth = beautyItemUiInfos.get(10).level;
        styleBeautyInfo.coreShrinking = beautyItemUiInfos.get(11).level;
        styleBeautyInfo.chin = beautyItemUiInfos.get(12).level;
        styleBeautyInfo.forehead = beautyItemUiInfos.get(13).level;
        return styleBeautyInfo;
    }

    /**
     * Counts the type 12 effects, the same group that createHairBeatyList places at the front. The
     * result therefore fits as gradientCount for createHairBeatyItemInfos.
     */
    public static int getEffectsByEffectSize() {
        return EffectEnum.getEffectsByEffectType(12).size();

    }

    /**
     * Gradient hair effects first, then the normal hair effects without the first entry.
     */
    public static List<Effect> createHairBeatyList() {
        List<Effect> normalHairs = EffectEnum.getEffectsByEffectType(11);
        List<Effect> gradientHairs = EffectEnum.getEffectsByEffectType(12);
        // remove(0) throws IndexOutOfBoundsException when there are no type 11 effects.
        normalHairs.remove(0);
        List<Effect> effectsHair = new ArrayList<>();
        effectsHair.addAll(gradientHairs);
        effectsHair.addAll(normalHairs);
        return effectsHair;
    }

    /**
     * Restores hair settings from the store. It rebuilds them when nothing is saved, the list is
     * empty, or the saved index is at least effects.size(). Rebuilt settings start at index 0 and
     * are saved at once, and a reused object is overwritten in place. Passing the lists from
     * createHairBeatyList and getEffectsByEffectSize keeps the item types aligned with the effect
     * order.
     */
    public static HairdresBeautyInfo createHairBeatyInfo(Context context, List<Effect> effects, int gradientCount, IVideoEffectBeautyGetSaveCfg videoEffectBeautyGetSaveCfg) {
        HairdresBeautyInfo hairdresBeautyInfo = videoEffectBeautyGetSaveCfg.getHairdresBeautyInfo(context);
        if (hairdresBeautyInfo == null || Utils.isCollectionEmpty(hairdresBeautyInfo.infos) || hairdresBeautyInfo.index >= effects.size()) {
            if (hairdresBeautyInfo == null) {
                hairdresBeautyInfo = new HairdresBeautyInfo();
            }
            hairdresBeautyInfo.infos = createHairBeatyItemInfos(effects, gradientCount);
            hairdresBeautyInfo.index = 0;
            videoEffectBeautyGetSaveCfg.saveHairdresBeautyInfo(context, hairdresBeautyInfo);
        }
        return hairdresBeautyInfo;
    }

    /**
     * Items below gradientCount get HAIR_GRADIENT and the rest HAIR_NORMAL. Each item's index counts
     * from the start of its block. With gradientCount 3 and 5 effects: i=0 gives index 0 at level 0;
     * i=1 gives index 0 and i=2 gives index 1, both at 0.5; i=3 and i=4 give HAIR_NORMAL indexes 0
     * and 1.
     */
    public static List<HairdresBeautyItemInfo> createHairBeatyItemInfos(List<Effect> effects, int gradientCount) {
        List<HairdresBeautyItemInfo> infos = new ArrayList<>();
        HairdresBeautyItemInfo hairdresBeautyItemInfo;
        int len = effects.size();
        for (int i = 0; i < len; i++) {
            hairdresBeautyItemInfo = new HairdresBeautyItemInfo();
            if (i < gradientCount) {

                hairdresBeautyItemInfo.type = HAIR_GRADIENT;
                if (i == 0) {
                    hairdresBeautyItemInfo.level = 0f;
                    hairdresBeautyItemInfo.index = 0;
                } else {
                    hairdresBeautyItemInfo.level = 0.5f;
                    hairdresBeautyItemInfo.index = i - 1;
                }

            } else {
                hairdresBeautyItemInfo.type = HAIR_NORMAL;
                hairdresBeautyItemInfo.level = 0.5f;
                hairdresBeautyItemInfo.index = i - gradientCount;
            }
            infos.add(hairdresBeautyItemInfo);
        }
        return infos;
    }

    /**
     * Returns a new store object on each call, with no fields of its own. Every getter reads
     * FileCfg first and falls back to SharePreCfg with the same key when FileCfg returns null.
     * Every saver writes SharePreCfg and then FileCfg with that key, so either source can answer a
     * later read.
     */
    public static IVideoEffectBeautyGetSaveCfg getLiveVideoEffectBeautyGetSaveCfg() {
        return new IVideoEffectBeautyGetSaveCfg() {
            @Override
            public SkinBeautyInfo getSkinBeautyInfo(Context context) {
                // Only the skin, style and filter getters log which source answered: "sd" after a
                // FileCfg hit and "sharePre" before the SharePreCfg fallback.
                SkinBeautyInfo info = FileCfg.getSkinBeautyInfo(context, "SP_VIDEO_EFFECT_SKIN");
                if (info != null) {
                    Log.e("美颜取值","sd");
                    return info;
                }
                Log.e("美颜取值","sharePre");
                return SharePreCfg.getSkinBeautyInfo(context, "SP_VIDEO_EFFECT_SKIN");
            }

            @Override
            public void saveSkinBeautyInfo(Context context, SkinBeautyInfo skinBeautyInfo) {
                SharePreCfg.putSkinBeautyInfo(context, "SP_VIDEO_EFFECT_SKIN", skinBeautyInfo);
                FileCfg.putSkinBeautyInfo(context, "SP_VIDEO_EFFECT_SKIN", skinBeautyInfo);
            }

            @Override
            public StyleBeautyInfo getStyleBeautyInfo(Context context) {
                StyleBeautyInfo info = FileCfg.getStyleBeautyInfo(context, "SP_VIDEO_EFFECT_STYLE");
                if (info != null) {
                    Log.e("美颜取值","sd");
                    return info;
                }
                Log.e("美颜取值","sharePre");
                return SharePreCfg.getStyleBeautyInfo(context, "SP_VIDEO_EFFECT_STYLE");
            }

            @Override
            public void saveStyleBeautyInfo(Context context, StyleBeautyInfo styleBeautyInfo) {
                SharePreCfg.putStyleBeautyInfo(context, "SP_VIDEO_EFFECT_STYLE", styleBeautyInfo);
                FileCfg.putStyleBeautyInfo(context, "SP_VIDEO_EFFECT_STYLE", styleBeautyInfo);
            }

            @Override
            public HairdresBeautyInfo getHairdresBeautyInfo(Context context) {
                HairdresBeautyInfo info;
                // Hair settings use their own key, spelled as shown, in both stores; the key must
                // match exactly between get and save.
                info = FileCfg.getHairdresBeautyInfo(context, "SP_VIDEO_EFFECT_HAIEDRES");
                if (info != null) {
                    return info;
                }
                return SharePreCfg.getHairdresBeautyInfo(context, "SP_VIDEO_EFFECT_HAIEDRES");
            }

            @Override
            public void saveHairdresBeautyInfo(Context context, HairdresBeautyInfo hairdresBeautyInfo) {
                SharePreCfg.putHairdresBeautyInfo(context, "SP_VIDEO_EFFECT_HAIEDRES", hairdresBeautyInfo);
                FileCfg.putHairdresBeautyInfo(context, "SP_VIDEO_EFFECT_HAIEDRES", hairdresBeautyInfo);
            }

            @Override
            public Map<Integer, MakeupCustomBeautyInfo> getMakeupCustomBeautyInfos(Context context) {
                // Only a null from FileCfg falls through to SharePreCfg. A non-null empty map is
                // returned as is, and createMakeupCustomBeautyMap then treats it as missing.
                Map<Integer, MakeupCustomBeautyInfo> infos = FileCfg.getMakeupCustomBeautyMapInfo(context, "SP_VIDEO_EFFECT_MAKEUP_CUSTOM");
                if (infos != null) {
                    return infos;
                }
                return SharePreCfg.getMakeupCustomBeautyMapInfo(context, "SP_VIDEO_EFFECT_MAKEUP_CUSTOM");
            }

            @Override
            public void saveMakeupCustomBeautyInfos(Context context, Map<Integer, MakeupCustomBeautyInfo> infos) {
                SharePreCfg.putMakeupCustomBeautyMap(context, "SP_VIDEO_EFFECT_MAKEUP_CUSTOM", infos);
                FileCfg.putMakeupCustomBeautyMap(context, "SP_VIDEO_EFFECT_MAKEUP_CUSTOM", infos);
            }

            @Override
            public FilterBeautyInfo getFilterBeautyInfo(Context context) {
                FilterBeautyInfo info = FileCfg.getFilterBeautyInfo(context, "SP_VIDEO_EFFECT_FILTER");
                if (info != null) {
                    Log.e("美颜取值","sd");
                    return info;
                }
                Log.e("美颜取值","sharePre");
                return SharePreCfg.getFilterBeautyInfo(context, "SP_VIDEO_EFFECT_FILTER");
            }

            @Override
            public void saveFilterBeautyInfo(Context context, FilterBeautyInfo filterBeautyInfo) {
                SharePreCfg.putFilterBeautyInfo(context, "SP_VIDEO_EFFECT_FILTER", filterBeautyInfo);
                FileCfg.putFilterBeautyInfo(context, "SP_VIDEO_EFFECT_FILTER", filterBeautyInfo);
            }

            @Override
            public BrightnessInfo getBrightnessInfo(Context context) {
                BrightnessInfo info = FileCfg.getBrightnessInfo(context, "SP_VIDEO_EFFECT_BRIGHTNESS");
                if (info != null) {
                    return info;
                }
                return SharePreCfg.getBrightnessInfo(context, "SP_VIDEO_EFFECT_BRIGHTNESS");
            }

            @Override
            public void saveBrightnessInfo(Context context, BrightnessInfo brightnessInfo) {
                SharePreCfg.putBrightnessInfo(context, "SP_VIDEO_EFFECT_BRIGHTNESS", brightnessInfo);
                FileCfg.putBrightnessInfo(context, "SP_VIDEO_EFFECT_BRIGHTNESS", brightnessInfo);
            }

            @Override
            public ToolInfo getToolInfo(Context context) {
                ToolInfo info = FileCfg.getToolInfo(context, "SP_VIDEO_EFFECT_TOOL");
                if (info != null) {
                    return info;
                }
                return SharePreCfg.getToolInfo(context, "SP_VIDEO_EFFECT_TOOL");
            }

            @Override
            public void saveToolInfo(Context context, ToolInfo toolInfo) {
                SharePreCfg.putToolInfo(context, "SP_VIDEO_EFFECT_TOOL", toolInfo);
                FileCfg.putToolInfo(context, "SP_VIDEO_EFFECT_TOOL", toolInfo);
            }
        };
    }

    /**
     * Converts a slider position to an effect level. The ids that createSkinBeautyList pairs with
     * grind, whiten and ruddy use a doubled scale, so 50 gives 1.0 and 100 gives 2.0. Every other
     * id uses a plain scale, so 50 gives 0.5. Both doubled branches compute the same result.
     */
    public static float seekValueToValue(int nameId, int seekValue) {
        float value = 0f;
        if (nameId == R.string.bt_skin_06) {
            value = (float) (seekValue * 2.0 / 100);
        } else if (nameId == R.string.bt_skin_03 || nameId == R.string.bt_skin_02) {
            value = (float) (seekValue * 2.0 / 100);
        } else {
            value = (float) (seekValue * 1.0 / 100);
        }
        return value;
    }

    /**
     * Inverse of seekValueToValue, with the same id split. The int cast truncates toward zero, so
     * 1.5 on a doubled id gives 75, while 0.257 on another id gives 25, from 25.7 truncated. Round
     * trips are therefore exact only when the scaled value is a whole number.
     */
    public static int valueToSeekBarValue(int nameId, float value) {
        int seekValue = 0;
        if (nameId == R.string.bt_skin_06) {
            seekValue = (int) (value * 100 / 2);
        } else if (nameId == R.string.bt_skin_03 || nameId == R.string.bt_skin_02) {
            seekValue = (int) (value * 100 / 2);
        } else {
            seekValue = (int) (value * 100);
        }
        return seekValue;
    }

}
