/*
 * Declares the calls the beauty panels make on the effect engine: switching beautification on or
 * off, and applying filter, skin, style, hair, makeup, quick-set and sticker settings. It also
 * reads and sets exposure compensation.
 */
package com.obnovan.libbeauty.inf;

import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.bean.HairdresBeautyItemInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.entity.MagicFaceCfgInfo;
import com.obnovan.libxx.entity.MakeupCombination;

import java.util.Map;

/**
 * The panel's view of the effect engine.
 */
public interface IEffectBeauty {
    void addMagicFace(MagicFaceCfgInfo magicFaceCfgInfo);

    void clearMakeup();

    /**
     * SubMenuBeautyLogicView passes false while its hold-to-compare button is pressed and true
     * when the press ends.
     */
    void setBeautificationOn(boolean value);

    void setFilterBeauty(FilterBeautyItemInfo filterBeautyItemInfo);

    void setHairdresBeautyInfo(HairdresBeautyItemInfo hairdresBeautyItemInfo);

    void setMakeupBeauty(MakeupCombination makeupCombination);

    void setMakeupCustomBeauty(Map<String, Object> map);

    /**
     * The makeup item is named by string, and its colour comes as an array of doubles.
     */
    void setMakeupItemColor(String makeup, double[] colors);

    void setMakeupItemIntensity(String makeup, double intensity);

    void setQuickSet(XBeautyInfo xBeautyInfo);

    void setSkinBeauty(SkinBeautyInfo skinBeautyInfo);

    void setStyleBeauty(StyleBeautyInfo styleBeautyInfo);

    float getExposureCompensation();

    void setExposureCompensation(float value);
}
