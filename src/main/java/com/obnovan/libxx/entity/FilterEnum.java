/*
 * Turns the filter constants into Filter objects, one per constant in declaration order, each
 * carrying a name, an icon and a label resource. A filter's list index equals its ordinal, so any
 * stored filter index depends on this order.
 */
package com.obnovan.libxx.entity;

import com.faceunity.entity.Filter;
import com.obnovan.libxx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The beauty filters in list order. VideoEffectBeautyCfg selects index 17 by default.
 */
public enum FilterEnum {
    /**
     * ORIGIN comes first, so list index 0 is the unfiltered choice with the empty icon.
     */
    ORIGIN("origin", R.drawable.icon_beauty_null, R.string.filter_origin),
    FAIR_1("fair1", R.drawable.libxx_icon_filter, R.string.filter_fair_1),
    FAIR_2("fair2", R.drawable.libxx_icon_filter, R.string.filter_fair_2),
    FAIR_3("fair3", R.drawable.libxx_icon_filter, R.string.filter_fair_3),
    PINK_1("pink1", R.drawable.libxx_icon_filter, R.string.filter_pink_1),
    PINK_2("pink2", R.drawable.libxx_icon_filter, R.string.filter_pink_2),
    PINK_3("pink3", R.drawable.libxx_icon_filter, R.string.filter_pink_3),
    FRESH_1("fresh1", R.drawable.libxx_icon_filter, R.string.filter_fresh_1),
    FRESH_2("fresh2", R.drawable.libxx_icon_filter, R.string.filter_fresh_2),
    FRESH_3("fresh3", R.drawable.libxx_icon_filter, R.string.filter_fresh_3),
    WARM_1("warm1", R.drawable.libxx_icon_filter, R.string.filter_warm_1),
    WARM_2("warm2", R.drawable.libxx_icon_filter, R.string.filter_warm_2),
    WARM_3("warm3", R.drawable.libxx_icon_filter, R.string.filter_warm_3),
    COOL_1("cool1", R.drawable.libxx_icon_filter, R.string.filter_cool_1),
    COOL_2("cool2", R.drawable.libxx_icon_filter, R.string.filter_cool_2),
    COOL_3("cool3", R.drawable.libxx_icon_filter, R.string.filter_cool_3),
    NATURAL_1("natural1", R.drawable.libxx_icon_filter, R.string.filter_natural_1),
    /**
     * Ordinals run ORIGIN 0, FAIR 1..3, PINK 4..6, FRESH 7..9, WARM 10..12, COOL 13..15, NATURAL
     * 16..18, so the default index 17 lands here on NATURAL_2; inserting or reordering constants
     * above it shifts that default and any saved index.
     */
    NATURAL_2("natural2", R.drawable.libxx_icon_filter, R.string.filter_natural_2),
    NATURAL_3("natural3", R.drawable.libxx_icon_filter, R.string.filter_natural_3);

    private final String filterName;
    private final int iconId;
    private final int nameId;

    FilterEnum(String filterName, int iconId, int nameId) {
        this.filterName = filterName;
        this.iconId = iconId;
        this.nameId = nameId;
    }

    /**
     * A new list on each call, in the order above.
     */
    public static List<Filter> getFiltersByFilterType() {
        List<Filter> filters = new ArrayList<>();
        for (FilterEnum f : values()) {
            // The label goes in as a string resource id, not as text.
            filters.add(new Filter(f.filterName, f.iconId, f.nameId));
        }
        return filters;
    }
}
