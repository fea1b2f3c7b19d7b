/*
 * Maps a top-level menu id from 1 to 4 to its ClickEventEnum code: 1000 for beauty, 1001 for
 * makeup, 1007 for tools and 1006 for quick settings. mapIntToValue returns E_NONE, whose values
 * are both -1, for any other id.
 */
package com.obnovan.libbeauty.entity;

public enum MenuEnum {
    E_NONE(-1,-1),
    E_BEAUTY(1,ClickEventEnum.E_BEAUTY.getIntValue()),
    E_BEAUTY_MAKEUP(2,ClickEventEnum.E_BEAUTY_MAKEUP.getIntValue()),// 美妆
    E_TOOL(3,ClickEventEnum.E_TOOL.getIntValue()),// 工具
    E_BEAUTY_QUICKSET(4,ClickEventEnum.E_QUCIKSET.getIntValue());// 快速设置


    private int mIntValue;
    private int mClickValue;

    MenuEnum(int intValue, int clickValue) {
        mIntValue = intValue;
        mClickValue = clickValue;
    }

    public static MenuEnum mapIntToValue(int intValue) {
        for (MenuEnum value : MenuEnum.values()) {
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
        // For example, E_TOOL prints as "3:1007".
        return String.valueOf(mIntValue)+":"+String.valueOf(mClickValue);
    }
}
