/*
 * Tests BeautyModel together with the FURenderer that getFUControlListener returns, reading back
 * what the renderer records in params. They cover setters reaching the renderer, onSurfaceCreated
 * applying saved and default settings with makeup following a second later, and a makeup index
 * past its list falling back to item 0. setUp deletes FileCfg's folder first so saved settings do
 * not carry over between tests.
 */
package com.obnovan.libxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.faceunity.FURenderer;
import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.cfg.FileCfg;
import com.obnovan.libxx.cfg.MakeupConfig;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BeautyModelTest {
    private Context context;
    private BeautyModel model;
    private FURenderer renderer;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // FileCfg's folder is fixed once per process: start each test without saved files
        FileUtils.delete((String) ReflectionHelpers.getStaticField(FileCfg.class, "FILE_DIR"));
        model = new BeautyModel(context, false);
        // The cast relies on getFUControlListener returning the FURenderer itself.
        renderer = (FURenderer) model.getFUControlListener();
    }

    @Test
    public void settersReachRenderer() throws Exception {
        FilterBeautyItemInfo filter = new FilterBeautyItemInfo();
        filter.name = "pink1";
        filter.level = 0.4f;
        model.setFilterBeauty(filter);
        assertEquals("pink1", renderer.params.get("onFilterNameSelected"));
        // assertEquals with a boxed 0.4f compares objects, so the level must be stored as a Float,
        // not a Double.
        assertEquals(0.4f, renderer.params.get("onFilterLevelSelected"));

        // colours go in fours: 10 values give "c" and "c2", the last two are dropped
        model.setMakeupItemColor("c", new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        assertArrayEquals(new double[]{1, 2, 3, 4}, (double[]) renderer.params.get("c"), 0);
        assertArrayEquals(new double[]{5, 6, 7, 8}, (double[]) renderer.params.get("c2"), 0);
        // Ten values make two full groups; 9 and 10 are left over, so no "c3" key is written.
        assertNull(renderer.params.get("c3"));

        // a tool applies only when its file exists
        model.setToolInfo(new ToolInfo(new File(context.getCacheDir(), "missing.bundle").getPath(), null));
        // For a missing file the key is never written, not even with a null value.
        assertFalse(renderer.params.containsKey("onEffectSelected"));
        File tool = new File(context.getCacheDir(), "tool.bundle");
        tool.createNewFile();
        model.setToolInfo(new ToolInfo(tool.getPath(), null));
        assertNotNull(renderer.params.get("onEffectSelected"));
    }

    @Test
    public void surfaceCreatedAppliesSavedSettings() {
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        SkinBeautyInfo skin = new SkinBeautyInfo();
        skin.grind = 0.3f;
        // Only grind is saved, so every other setting below comes from defaults.
        cfg.saveSkinBeautyInfo(context, skin);

        model.onSurfaceCreated();
        assertEquals(true, renderer.params.get("setBeautificationOn"));
        assertEquals(0.3f, renderer.params.get("onBlurLevelSelected"));
        // With no saved style, V face starts at 0.2.
        assertEquals(0.2f, renderer.params.get("onCheekVSelected"));
        // nothing saved for the filter: index 17 of the default list, at 0.29
        assertEquals("natural2", renderer.params.get("onFilterNameSelected"));
        assertEquals(0.29f, renderer.params.get("onFilterLevelSelected"));
        assertArrayEquals(new float[]{VideoEffectBeautyCfg.HAIR_GRADIENT, 0, 0}, (float[]) renderer.params.get("onHairSelected"), 0);
        // onSurfaceCreated also saves the default filter index, not just applies it.
        assertEquals(17, cfg.getFilterBeautyInfo(context).index);

        // makeup follows a second later: first remove.json zeroes every type
        assertNull(renderer.params.get("lipstick_intensity"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(renderer.params.get("selectMakeup"));
        // Eye shadow intensity reads 0.0 because of the zeroing step named above.
        assertEquals(0.0, renderer.params.get("eye_shadow_intensity"));
    }

    @Test
    public void makeupIndexPastItsListFallsBackToFirstItem() {
        // MakeupConfig is initialised before the custom makeup map is created.
        MakeupConfig.initConfigs(context);
        Map<Integer, MakeupCustomBeautyInfo> map = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(context, null);
        map.get(1).index = 1;
        // Category 2's index 5 lies past its item list, so initMakeup writes 0 back into the map
        // and blusher_style gets 0.0. Category 1 keeps index 1, giving lipstick style 1.0 at
        // intensity 0.5.
        map.get(2).index = 5;
        model.initMakeup(map);
        assertEquals(0, map.get(2).index);
        assertEquals(0.0, renderer.params.get("blusher_style"));
        assertEquals(1.0, renderer.params.get("lipstick_style"));
        assertEquals(0.5, renderer.params.get("lipstick_intensity"));
    }
}
