package com.obnovan.libxx.bean;

import java.util.List;

/**
 * The selected filter (index into infos) and the level of each filter.
 */
public class FilterBeautyInfo {
    public int index;
    public List<FilterBeautyItemInfo> infos;
}
