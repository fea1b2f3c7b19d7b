package com.obnovan.libxx.bean;

/**
 * A quick-set template's choice for one makeup type; intensity is a 0..100 slider value.
 */
public class MakeUpCfgInfo {
    public int type;
    public int itemIndex;
    public int intensity;
    public int colorIndex;
}
