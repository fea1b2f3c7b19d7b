package com.obnovan.libxx.cfg;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.faceunity.entity.MakeupItem;
import com.obnovan.libxx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The makeup items of each makeup type, keyed by the type codes 0..9 of
 * VideoEffectBeautyCfg.createMakeCustomBeatyList. Each type's first item is "none" and has no
 * colours; the others offer the eight colours of COLORS.
 */
public class MakeupConfig {
    /**
     * Folder of the makeup JSON files under assets.
     */
    public static final String MAKEUP_RESOURCE_JSON_DIR = "makeup/";

    public static final Map<Integer, List<MakeupItem>> MAKEUP_ITEM_MAP = new ConcurrentHashMap<>();

    /**
     * Parameter name prefix of each type, by type code; remove.json zeroes each "<prefix>_intensity".
     */
    private static final String[] TYPE_NAMES = {"foundation", "lipstick", "blusher", "eyebrow",
            "eye_shadow", "eye_liner", "eyelash", "highlight", "shadow", "contact_lens"};

    private static final int[] TYPE_ICONS = {R.drawable.foundation_normal, R.drawable.lipstick_normal,
            R.drawable.blusher_normal, R.drawable.eyebrow_normal, R.drawable.eye_shadow_normal,
            R.drawable.eye_liner_normal, R.drawable.eyelash_normal, R.drawable.highlight_normal,
            R.drawable.shadow_normal, R.drawable.contact_lens_normal};

    private static final int[] ITEM_NAMES = {R.string.makeup_radio_remove, R.string.makeup_style_1, R.string.makeup_style_2};

    /**
     * RGBA, each 0..1, from light to deep.
     */
    private static final double[][] COLORS = {
            {0.96, 0.80, 0.76, 1.0}, {0.93, 0.65, 0.62, 1.0}, {0.90, 0.50, 0.52, 1.0}, {0.85, 0.36, 0.42, 1.0},
            {0.78, 0.24, 0.32, 1.0}, {0.66, 0.16, 0.24, 1.0}, {0.52, 0.12, 0.18, 1.0}, {0.36, 0.10, 0.12, 1.0}};

    /**
     * Fills the map on the first call; later calls leave it as it is.
     */
    public static synchronized void initConfigs(Context context) {
        if (!MAKEUP_ITEM_MAP.isEmpty()) {
            return;
        }
        for (int type = 0; type < TYPE_NAMES.length; type++) {
            String prefix = TYPE_NAMES[type];
            List<MakeupItem> items = new ArrayList<>();
            for (int i = 0; i < ITEM_NAMES.length; i++) {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put(prefix + "_style", (double) i);
                items.add(new MakeupItem(ITEM_NAMES[i],
                        ContextCompat.getDrawable(context, i == 0 ? R.drawable.makeup_none_normal : TYPE_ICONS[type]),
                        prefix + "_intensity", prefix + "_color", i == 0 ? null : Arrays.asList(COLORS), paramMap));
            }
            MAKEUP_ITEM_MAP.put(type, items);
        }
    }
}
