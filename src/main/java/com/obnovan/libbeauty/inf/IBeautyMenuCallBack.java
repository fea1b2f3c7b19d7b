package com.obnovan.libbeauty.inf;

/**
 * Menu to controller: open the panel of a MenuEnum / SubMenuEnum value.
 */
public interface IBeautyMenuCallBack {
    void switchView(int childType);
}
