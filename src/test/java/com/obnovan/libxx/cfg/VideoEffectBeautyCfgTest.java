/*
 * Tests the live settings store of VideoEffectBeautyCfg and its list builders. Saves go both to a
 * file in FileCfg's folder and to the SP_CFG shared preferences. Reads still work from the
 * preferences once the file is gone, and with nothing saved they give fixed defaults. The last
 * test covers the UI item lists and the mapping between SeekBar positions and effect levels.
 */
package com.obnovan.libxx.cfg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;
import com.obnovan.libxx.R;
import com.obnovan.libxx.bean.BeautyItemUiInfo;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.MakeUpUiInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.bean.ToolInfo;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoEffectBeautyCfgTest {
    private Context context;
    private String fileDir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // FileCfg's folder is fixed once per process: start each test without saved files
        fileDir = ReflectionHelpers.getStaticField(FileCfg.class, "FILE_DIR");
        // Deleting the whole folder is enough, because a later save creates it again, as the skin
        // file check below shows.
        FileUtils.delete(fileDir);
    }

    @Test
    public void savedSettingsReadBackFromFileThenPreferences() {
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        SkinBeautyInfo skin = new SkinBeautyInfo();
        skin.grind = 0.3f;
        cfg.saveSkinBeautyInfo(context, skin);
        // Only the bundle path of the ToolInfo is checked on read-back.
        cfg.saveToolInfo(context, new ToolInfo("/x/tool.bundle", "http://example/t"));
        MakeupConfig.initConfigs(context);
        // A null second argument builds the map of all ten makeup types. Type 4 gets index 2, so
        // the read-back shows a value that was changed.
        Map<Integer, MakeupCustomBeautyInfo> makeup = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(context, null);
        makeup.get(4).index = 2;
        cfg.saveMakeupCustomBeautyInfos(context, makeup);

        // The file is named after the preference key with a .o suffix, and the same key is also
        // written to SP_CFG.
        File skinFile = new File(fileDir, "SP_VIDEO_EFFECT_SKIN.o");
        assertTrue(skinFile.exists());
        assertTrue(context.getSharedPreferences("SP_CFG", Context.MODE_PRIVATE).contains("SP_VIDEO_EFFECT_SKIN"));

        // a new store, as after a restart
        IVideoEffectBeautyGetSaveCfg again = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // Reading through a second store instance shows the values were stored, not just held by
        // cfg.
        assertEquals(0.3f, again.getSkinBeautyInfo(context).grind, 0f);
        assertEquals("/x/tool.bundle", again.getToolInfo(context).filePath);
        Map<Integer, MakeupCustomBeautyInfo> read = again.getMakeupCustomBeautyInfos(context);
        assertEquals(10, read.size());
        assertEquals(2, read.get(4).index);
        // The colors are compared element by element with zero tolerance, so the double arrays
        // must come back from storage exactly.
        assertArrayEquals(makeup.get(4).info.get(1).colors, read.get(4).info.get(1).colors, 0);

        // without the file, the preferences answer
        skinFile.delete();
        assertEquals(0.3f, again.getSkinBeautyInfo(context).grind, 0f);

        // clearing the makeup (a null map) leaves an empty one
        again.saveMakeupCustomBeautyInfos(context, null);
        assertTrue(again.getMakeupCustomBeautyInfos(context).isEmpty());
    }

    @Test
    public void defaultsWhenNothingSaved() {
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // With nothing saved, the getters still return filled objects: grind 1, bigEye 0.47 and
        // brightness 0.5.
        assertEquals(1f, cfg.getSkinBeautyInfo(context).grind, 0f);
        assertEquals(0.47f, cfg.getStyleBeautyInfo(context).bigEye, 0f);
        assertEquals(0.5f, cfg.getBrightnessInfo(context).brightness, 0f);

        FilterBeautyInfo filter = VideoEffectBeautyCfg.createFilterBeautyInfo(context, VideoEffectBeautyCfg.createFilterBeatyList(), cfg);
        // The filter list has 19 entries with 17 selected, and the store reports the same index.
        assertEquals(19, filter.infos.size());
        assertEquals(17, filter.index);
        assertEquals(17, cfg.getFilterBeautyInfo(context).index);

        // gradient hair first (its "none" at level 0), then the normal hair without its "none"
        HairdresBeautyInfo hair = VideoEffectBeautyCfg.createHairBeatyInfo(context, VideoEffectBeautyCfg.createHairBeatyList(),
                VideoEffectBeautyCfg.getEffectsByEffectSize(), cfg);
        // The gradient entry at position 2 has index 1, and the first normal entry at position 3
        // has index 0, so list positions and per-type indexes differ.
        assertEquals(6, hair.infos.size());
        assertEquals(0f, hair.infos.get(0).level, 0f);
        assertEquals(VideoEffectBeautyCfg.HAIR_GRADIENT, hair.infos.get(2).type);
        assertEquals(1, hair.infos.get(2).index);
        assertEquals(VideoEffectBeautyCfg.HAIR_NORMAL, hair.infos.get(3).type);
        assertEquals(0, hair.infos.get(3).index);
    }

    @Test
    public void listsAndConversions() {
        List<BeautyItemUiInfo> skin = VideoEffectBeautyCfg.createSkinBeautyList(context, true, null);
        assertEquals(5, skin.size());
        assertEquals("磨皮", context.getString(skin.get(0).nameId));
        skin.get(1).level = 0.8f;
        // createSkinBeautyInfo reads levels by list position; position 1 is whiten, so 0.8 there
        // becomes whiten 0.8.
        assertEquals(0.8f, VideoEffectBeautyCfg.createSkinBeautyInfo(skin).whiten, 0f);
        List<BeautyItemUiInfo> style = VideoEffectBeautyCfg.createStyleBeautyList(context, true, null);
        assertEquals(14, style.size());
        assertEquals(0.38f, VideoEffectBeautyCfg.createStyleBeautyInfo(style).forehead, 0f);

        List<MakeUpUiInfo> makeupTypes = VideoEffectBeautyCfg.createMakeCustomBeatyList(context);
        assertEquals(10, makeupTypes.size());
        assertEquals("美瞳", makeupTypes.get(9).name);
        // Type 9 is the last of the ten makeup types, and its item list has three entries.
        assertEquals(3, VideoEffectBeautyCfg.createMakeCustomBeatyItemList(context, 9).size());
        // later items start at colour 3 and level 0.5
        MakeupCustomBeautyInfo lipstick = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(context, null).get(1);
        assertEquals(3, lipstick.info.get(1).colorIndex);
        assertEquals(0.5f, lipstick.info.get(1).level, 0f);

        // grind, whiten and ruddy run 0..2, the rest 0..1
        assertEquals(2f, VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_06, 100), 0f);
        assertEquals(1f, VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_02, 50), 0f);
        assertEquals(1f, VideoEffectBeautyCfg.seekValueToValue(R.string.bt_skin_04, 100), 0f);
        assertEquals(0f, VideoEffectBeautyCfg.seekValueToValue(0, 0), 0f);
        // valueToSeekBarValue is the inverse: 2 on a 0..2 item gives 100, and 1 under id 0 gives
        // 100.
        assertEquals(100, VideoEffectBeautyCfg.valueToSeekBarValue(R.string.bt_skin_03, 2f));
        assertEquals(100, VideoEffectBeautyCfg.valueToSeekBarValue(0, 1f));
        assertEquals(0, VideoEffectBeautyCfg.valueToSeekBarValue(R.string.bt_skin_06, 0f));
    }
}
