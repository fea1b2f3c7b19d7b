package com.obnovan.libbeauty.view.makeup;

import java.util.List;

/**
 * Colour gallery control: shows the colours (RGBA groups) with index in the middle, or hides it.
 */
public interface IBeautyColorBarCallBack {
    void setColorBarValue(List<double[]> lstValue, int index, boolean isShow);
}
