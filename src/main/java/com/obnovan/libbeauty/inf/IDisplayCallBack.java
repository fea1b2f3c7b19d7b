package com.obnovan.libbeauty.inf;

/**
 * Renderer to UI: the magic face of the given type has finished.
 */
public interface IDisplayCallBack {
    void magicFaceComplete(int index);
}
