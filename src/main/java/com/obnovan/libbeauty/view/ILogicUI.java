/*
 * Joins seek bar events and bar value callbacks with refreshing and showing a beauty panel.
 */
package com.obnovan.libbeauty.view;

import android.widget.SeekBar;

import com.obnovan.libbeauty.view.beauty.IBeautyBarCallBack;

public interface ILogicUI extends SeekBar.OnSeekBarChangeListener, IBeautyBarCallBack {

    void refreshUI();

    void show(boolean isShow);
}
