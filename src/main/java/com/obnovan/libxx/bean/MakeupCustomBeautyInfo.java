package com.obnovan.libxx.bean;

import java.util.List;

/**
 * One makeup type: the selected item (index into info) and the settings of each item.
 */
public class MakeupCustomBeautyInfo {
    public int index;
    public List<MakeupCustomBeautyItemInfo> info;
}
