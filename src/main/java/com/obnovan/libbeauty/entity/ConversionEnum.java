/*
 * Maps a makeup category index from 0 to 9 to the ClickEventEnum code for that category's "not
 * used" item. The codes run from 420 to 600 in steps of 20. mapIntToValue searches by index and
 * returns E_NONE, whose two values are both -1, for any index outside 0 to 9.
 */
package com.obnovan.libbeauty.entity;

public enum ConversionEnum {
    E_NONE(-1,-1),
    E_TYPE_CLICK1(0, ClickEventEnum.Makeup_FOUNDATION_NONE.getIntValue()),// 粉底 – 不使用
    E_TYPE_CLICK2(1, ClickEventEnum.Makeup_LIPSTICK_NONE.getIntValue()),     // 口红 – 不使用
    E_TYPE_CLICK3(2, ClickEventEnum.Makeup_BLUSHER_NONE.getIntValue()),      // 腮红 – 不使用
    E_TYPE_CLICK4(3, ClickEventEnum.Makeup_EYEBROW_NONE.getIntValue()),// 眉毛 – 不使用
    E_TYPE_CLICK5(4, ClickEventEnum.Makeup_EYE_SHADOW_NONE.getIntValue()),// 眼影 – 不使用
    E_TYPE_CLICK6(5, ClickEventEnum.Makeup_EYE_LINER_NONE.getIntValue()),// 眼线 – 不使用
    E_TYPE_CLICK7(6, ClickEventEnum.Makeup_EYELASH_NONE.getIntValue()),// 睫毛 – 不使用
    E_TYPE_CLICK8(7, ClickEventEnum.Makeup_HIGHLIGHT_NONE.getIntValue()),// 高光 – 不使用
    E_TYPE_CLICK9(8, ClickEventEnum.Makeup_SHADOW_NONE.getIntValue()),// 阴影 – 不使用
    /**
     * For example, mapIntToValue(3) returns E_TYPE_CLICK4, whose transform value is 480, and its
     * toString gives "3:480".
     */
    E_TYPE_CLICK10(9, ClickEventEnum.Makeup_EYE_PUPIL_NONE.getIntValue());//瞳孔 – 不使用



    private int mIntValue;
    private int mTransformValue;

    ConversionEnum(int value,int toValue) {
        mIntValue = value;
        mTransformValue = toValue;
    }

    public static ConversionEnum mapIntToValue(int intValue) {
        for (ConversionEnum value : ConversionEnum.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_NONE;
    }

    public int getIntValue() {
        return mIntValue;
    }

    public int getTransformValue(){return mTransformValue;}

    @Override
    public String toString() {
        return String.valueOf(mIntValue)+":"+String.valueOf(mTransformValue);
    }
}
