/*
 * Plain holder for one filter's name and its level.
 */
package com.obnovan.libxx.bean;

public class FilterBeautyItemInfo {
    public String name;
    public float level;
}
