package com.obnovan.libbeauty.entity;

/**
 * Codes are grouped by range. The 1000s are tabs and menus, 0 to 55 are filters, and the 100s,
 * 200s and 300s are skin, style and hair. 400 to 600 are makeup, 700 is quick set and 800 is tool.
 * A code ending in 99 means reset.
 */
public enum ClickEventEnum {
    E_NONE(-1),
    E_BEAUTY(1000),//美颜
    E_BEAUTY_MAKEUP(1001),//美妆
    E_TAB_FILTER(1002),//滤镜
    E_TAB_SKIN(1003),//磨皮
    E_TAB_STYLE(1004),//美型
    E_ORIGINAL(1005),//原图
    E_QUCIKSET(1006),//快速设置
    E_TOOL(1007),//工具
    E_TAB_HAIR(1008),//美发
    E_TAB_MAKEUP(1009),//美妆


    /**
     * Filter codes run without gaps from 0 to 55 across the groups below.
     */
    filter_none(0),

    //自然
    ziran_1(1),
    ziran_2(2),
    ziran_3(3),
    ziran_4(4),
    ziran_5(5),
    ziran_6(6),
    ziran_7(7),
    ziran_8(8),

    //白亮
    bailiang_1(9),
    bailiang_2(10),
    bailiang_3(11),
    bailiang_4(12),
    bailiang_5(13),
    bailiang_6(14),
    bailiang_7(15),

    //粉嫩
    fennen_1(16),
    fennen_2(17),
    fennen_3(18),
    fennen_4(19),
    fennen_5(20),
    fennen_6(21),
    fennen_7(22),

    //小清新
    xiaoqingxin_1(23),
    xiaoqingxin_2(24),
    xiaoqingxin_3(25),
    xiaoqingxin_4(26),

    //暖色调
    nuansediao_1(27),
    nuansediao_2(28),

    //质感灰
    zhiganhui_1(29),
    zhiganhui_2(30),
    zhiganhui_3(31),
    zhiganhui_4(32),
    zhiganhui_5(33),
    zhiganhui_6(34),
    zhiganhui_7(35),
    zhiganhui_8(36),

    //冷色调
    lengsediao_1(37),
    lengsediao_2(38),
    lengsediao_3(39),
    lengsediao_4(40),
    lengsediao_5(41),
    lengsediao_6(42),
    lengsediao_7(43),

    //个性
    gexing_1(44),
    gexing_2(45),
    gexing_3(46),
    gexing_4(47),
    gexing_5(48),
    gexing_6(49),
    gexing_7(50),
    gexing_8(51),

    //黑白
    heibai_1(52),
    heibai_2(53),
    heibai_3(54),
    heibai_4(55),



    //美肤
    skin_buffing(100), //磨皮
    skin_white(101), //美白
    skin_red(102), //红润
    bright_eye(103), //亮眼
    white_teech(104), //美牙
    skin_reset(199), //美肤 – 重置

    //美型
    style_thin_face(200), //瘦脸
    style_v_face(201), //V脸
    style_narrow_face(202), //窄脸
    style_small_face(203), //小脸
    style_big_eye(204), //大眼
    style_eye_distance(205), //眼距
    style_eye_angle(206), //眼角
    style_thin_nose(207), //瘦鼻
    style_long_nose(208), //长鼻
    style_mouth(209), //嘴型
    style_mouth_corner(210), //嘴角
    style_philtrum(211), //人中
    style_jaw(212), //下颌
    style_forehead(213), //额头
    style_reset(299),//美型 – 重置

    //美妆 - 美发
    Hair_None(300),//美发 – 不使用
    Hair_Gradient_01(301),//金发
    Hair_Gradient_02(302),//紫发
    Hair_Gradient_04(303),//黑发
    Hair_Gradient_05(304),//棕色
    Hair_Gradient_06(305),//红色

    Hair_01(306),
    Hair_02(307),
    Hair_03(308),
    Hair_04(309),
    Hair_05(310),
    Hair_06(311),
    Hair_07(312),
    Hair_08(313),

    // 美妆
    MAKEUP_NONE(400),
    MAKEUP_TAB_FOUNDATION(401),
    /**
     * The makeup "none" codes step by 20 from 420 to 600, and ConversionEnum maps slot indexes 0
     * to 9 onto them.
     */
    Makeup_FOUNDATION_NONE(420),// 粉底 – 不使用
    Makeup_LIPSTICK_NONE(440),// 口红 – 不使用
    Makeup_BLUSHER_NONE(460),// 腮红 – 不使用
    Makeup_EYEBROW_NONE(480),// 眉毛 – 不使用
    Makeup_EYE_SHADOW_NONE(500),// 眼影 – 不使用
    Makeup_EYE_LINER_NONE(520),// 眼线 – 不使用
    Makeup_EYELASH_NONE(540),// 睫毛 – 不使用
    Makeup_HIGHLIGHT_NONE(560),// 高光 – 不使用
    Makeup_SHADOW_NONE(580),// 阴影 – 不使用
    Makeup_EYE_PUPIL_NONE(600),//瞳孔 – 不使用

    // quick_set
    Quick_set_none(700),
    Quick_set_item(701),


    // 工具
    Tool_None(800),
    Tool_Item(801);

    private int mIntValue;

    ClickEventEnum(int value) {
        mIntValue = value;
    }

    /**
     * Linear scan where the first match wins, so codes must stay unique. An unknown code gives
     * E_NONE.
     */
    public static ClickEventEnum mapIntToValue(int intValue) {
        for (ClickEventEnum value : ClickEventEnum.values()) {
            if (intValue == value.getIntValue()) {
                return value;
            }
        }
        return E_NONE;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        // Returns the numeric code, not the constant name: E_BEAUTY prints "1000".
        // valueOf(toString()) therefore does not round-trip.
        return String.valueOf(mIntValue);
    }
}
