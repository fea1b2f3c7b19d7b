package com.obnovan.libxx.bean;

/**
 * A skin or face-shape item as the beauty panel lists it: level, label (string id) and icon.
 */
public class BeautyItemUiInfo {
    public float level;
    public int nameId;
    public int resid;
}
