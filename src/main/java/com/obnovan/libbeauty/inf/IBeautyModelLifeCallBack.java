package com.obnovan.libbeauty.inf;

/**
 * Renderer life hook of the effect model.
 */
public interface IBeautyModelLifeCallBack {
    void onSurfaceCreated();
}
