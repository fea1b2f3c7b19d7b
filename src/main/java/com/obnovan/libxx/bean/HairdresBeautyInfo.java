package com.obnovan.libxx.bean;

import java.util.List;

/**
 * The selected hair colour (index into infos) and the settings of each one.
 */
public class HairdresBeautyInfo {
    public int index;
    public List<HairdresBeautyItemInfo> infos;
}
