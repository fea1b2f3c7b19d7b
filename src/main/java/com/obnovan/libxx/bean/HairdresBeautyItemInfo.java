package com.obnovan.libxx.bean;

/**
 * type is VideoEffectBeautyCfg.HAIR_NORMAL or HAIR_GRADIENT; index counts within that type.
 */
public class HairdresBeautyItemInfo {
    public int type;
    public int index;
    public float level;
}
