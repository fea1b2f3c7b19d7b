package com.obnovan.libxx.inf;

/**
 * Receives each processed frame as RGBA bytes, on XxModel's async thread.
 */
public interface IPushDataCallback {
    void onDrawFrame(byte[] data, int width, int height);
}
