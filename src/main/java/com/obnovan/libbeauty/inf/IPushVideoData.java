package com.obnovan.libbeauty.inf;

/**
 * Sink of rendered frames.
 */
public interface IPushVideoData {
    void pushData(int width, int height, byte[] data, int rotation, boolean mirror);
}
