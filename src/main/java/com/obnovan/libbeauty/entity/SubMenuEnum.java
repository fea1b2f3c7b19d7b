/*
 * Maps a sub-menu tab id from 1 to 7 to its ClickEventEnum code. The tool and quick-set tabs reuse
 * the codes 1007 and 1006 that MenuEnum gives its tool and quick-set menus. Unknown ids resolve to
 * E_NONE, whose values are both -1.
 */
package com.obnovan.libbeauty.entity;

public enum SubMenuEnum {
    E_NONE(-1,-1),
    /**
     * The constants are not declared in id order, so an id cannot be used as an index into
     * values(); mapIntToValue compares ids instead.
     */
    E_TAB_SKIN(2,ClickEventEnum.E_TAB_SKIN.getIntValue()),// 磨皮
    E_TAB_STYLE(3,ClickEventEnum.E_TAB_STYLE.getIntValue()),// 美型
    E_TAB_FILTER(1,ClickEventEnum.E_TAB_FILTER.getIntValue()),// 滤镜
    E_TAB_MAKEUP(5,ClickEventEnum.E_TAB_MAKEUP.getIntValue()),// 美妆
    E_TAB_HAIR(4,ClickEventEnum.E_TAB_HAIR.getIntValue()),// 美发
    E_TAB_TOOL(6,ClickEventEnum.E_TOOL.getIntValue()),// 工具
    E_TAB_QUICKSET(7,ClickEventEnum.E_QUCIKSET.getIntValue());//快速设置


    private int mIntValue;
    private int mClickValue;

    SubMenuEnum(int intValue, int clickValue) {
        mIntValue = intValue;
        mClickValue = clickValue;
    }

    /**
     * Linear search by id; for example, 4 returns E_TAB_HAIR, whose click value is 1008.
     */
    public static SubMenuEnum mapIntToValue(int intValue) {
        for (SubMenuEnum value : SubMenuEnum.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_NONE;
    }

    public int getClickValue() {
        return mClickValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue)+":"+String.valueOf(mClickValue);
    }
}
