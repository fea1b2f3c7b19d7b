package com.obnovan.libbeauty.view.makeup;

/**
 * Item panel to category list: the item panel was closed.
 */
public interface IMakeItemCallBack {
    void result();
}
