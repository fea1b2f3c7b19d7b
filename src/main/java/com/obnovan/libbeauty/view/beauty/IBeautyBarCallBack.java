/*
 * Receives a seek bar value and whether the bar should be visible.
 */
package com.obnovan.libbeauty.view.beauty;

public interface IBeautyBarCallBack {
    void setBarValue(int value,boolean isShow);
}
