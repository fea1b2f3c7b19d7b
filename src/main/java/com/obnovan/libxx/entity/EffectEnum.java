/*
 * Builds the hair-effect lists from the constants below by filtering on effectType, so each list
 * keeps declaration order and its "none" entry sits at index 0. Adding a constant adds it to its
 * type's list in the position it is declared.
 */
package com.obnovan.libxx.entity;

import com.faceunity.entity.Effect;
import com.obnovan.libxx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hair effects: type 11 normal hair, type 12 gradient hair, each type's first entry "none".
 */
public enum EffectEnum {
    HAIR_NORMAL_NONE("none", R.drawable.icon_beauty_null, 11),
    HAIR_NORMAL_1("hair_normal_1", R.drawable.libxx_icon_hair, 11),
    HAIR_NORMAL_2("hair_normal_2", R.drawable.libxx_icon_hair, 11),
    HAIR_NORMAL_3("hair_normal_3", R.drawable.libxx_icon_hair, 11),
    HAIR_GRADIENT_NONE("none", R.drawable.icon_beauty_null, 12),
    HAIR_GRADIENT_1("hair_gradient_1", R.drawable.libxx_icon_hair_gradient, 12),
    HAIR_GRADIENT_2("hair_gradient_2", R.drawable.libxx_icon_hair_gradient, 12);

    private final String bundleName;
    private final int iconId;
    private final int effectType;

    EffectEnum(String bundleName, int iconId, int effectType) {
        this.bundleName = bundleName;
        this.iconId = iconId;
        this.effectType = effectType;
    }

    /**
     * A new list on each call, in the order above.
     */
    public static List<Effect> getEffectsByEffectType(int effectType) {
        List<Effect> effects = new ArrayList<>();
        for (EffectEnum e : values()) {
            // A type with no constants, such as 13, matches nothing and yields an empty list.
            if (e.effectType == effectType) {
                // bundleName is passed twice, as the first and third Effect arguments; the literal
                // arguments are the same for every entry.
                effects.add(new Effect(e.bundleName, e.iconId, e.bundleName, 4, e.effectType, 0, 0));
            }
        }
        return effects;
    }
}
