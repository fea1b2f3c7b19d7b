package com.obnovan.libbeauty.inf;

/**
 * Receives the ClickEventEnum codes of the panel's clicks.
 */
public interface IClickEventCallback {
    void onClick(int code);
}
