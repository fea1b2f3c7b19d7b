package com.obnovan.libxx.bean;

/**
 * One makeup item's intensity and colour, under the parameter names the renderer knows.
 */
public class MakeupCustomBeautyItemInfo {
    public String intensityName;
    public float level;
    public String colorName;
    public int colorIndex;
    public double[] colors;
}
