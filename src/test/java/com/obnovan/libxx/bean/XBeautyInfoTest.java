/*
 * Checks that XBeautyInfo.parsData turns JSON slider templates into full beauty settings and that
 * BeautyModel passes them on to FURenderer. The saved-settings store and the makeup configs are
 * prepared first, because the parsed objects are filled from them. The asserts then follow each
 * JSON value to its scaled level and on to the renderer's params map.
 */
package com.obnovan.libxx.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.faceunity.FURenderer;
import com.obnovan.libxx.BeautyModel;
import com.obnovan.libxx.cfg.MakeupConfig;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XBeautyInfoTest {

    @Test
    public void templateBecomesFullSettingsAndApplies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // MakeupConfig must be loaded before parsing, because makeup colors are looked up in
        // MAKEUP_ITEM_MAP.
        MakeupConfig.initConfigs(context);
        // the item lists come from the saved settings
        FilterBeautyInfo savedFilter = VideoEffectBeautyCfg.createFilterBeautyInfo(context, VideoEffectBeautyCfg.createFilterBeatyList(), cfg);
        VideoEffectBeautyCfg.createHairBeatyInfo(context, VideoEffectBeautyCfg.createHairBeatyList(), VideoEffectBeautyCfg.getEffectsByEffectSize(), cfg);

        XBeautyInfo info = new XBeautyInfo();
        // Slider values of 0..100 become levels. Grind and whiten run to 2, so 50 gives 1 and 100
        // gives 2, while brightEye runs to 1, so 40 gives 0.4.
        info.MySkinParam = "{\"grind\":50,\"whiten\":100,\"ruddy\":0,\"brightEye\":40,\"tooth\":70}";
        info.MyBeautyParam = "{\"thinFace\":30,\"vFave\":0}";
        info.MyFilterParam = "{\"index\":4}";
        // Type 1 is the lipstick entry: itemIndex 2 selects the item, intensity 80 gives level
        // 0.8, and colorIndex 5 picks the sixth color of that item's list.
        info.MyMakeupParam = "{\"makeupCfgList\":[{\"type\":1,\"itemIndex\":2,\"intensity\":80,\"colorIndex\":5}]}";
        info.parsData(context, cfg);

        assertEquals(1f, info.skinBeautyInfo.grind, 0f);
        assertEquals(2f, info.skinBeautyInfo.whiten, 0f);
        assertEquals(0.4f, info.skinBeautyInfo.brightEye, 0f);
        assertEquals(0.3f, info.styleBeautyInfo.thinFace, 0f);
        assertEquals(4, info.filterBeautyInfo.index);
        assertEquals(savedFilter.infos.size(), info.filterBeautyInfo.infos.size());
        // No hair param was given, so the hair index keeps 0.
        assertEquals(0, info.hairdresBeautyInfo.index);
        MakeupCustomBeautyInfo lipstick = info.makeupInfoMap.get(1);
        assertEquals(2, lipstick.index);
        assertEquals(0.8f, lipstick.info.get(2).level, 0f);
        assertSame(MakeupConfig.MAKEUP_ITEM_MAP.get(1).get(2).getColorList().get(5), lipstick.info.get(2).colors);

        // The asserts read what setParams sent from the params map of the FURenderer control
        // listener. Whiten 2 arrives as onColorLevelSelected, and filter index 4 arrives as the
        // name pink1.
        BeautyModel model = new BeautyModel(context, false);
        model.setParams(info);
        FURenderer renderer = (FURenderer) model.getFUControlListener();
        assertEquals(2f, renderer.params.get("onColorLevelSelected"));
        assertEquals("pink1", renderer.params.get("onFilterNameSelected"));
        // The intensity is compared with the double widening of 0.8f rather than 0.8, because the
        // value passed through a float.
        assertEquals((double) 0.8f, renderer.params.get("lipstick_intensity"));
        assertArrayEquals(lipstick.info.get(2).colors, (double[]) renderer.params.get("lipstick_color"), 0);
    }
}
