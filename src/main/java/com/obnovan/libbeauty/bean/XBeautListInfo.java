package com.obnovan.libbeauty.bean;

import com.obnovan.libxx.bean.XBeautyInfo;

import java.util.List;

/**
 * The templates of the quick-set (一键美颜) panel.
 */
public class XBeautListInfo {
    public List<XBeautyInfo> TemplateParamList;
}
