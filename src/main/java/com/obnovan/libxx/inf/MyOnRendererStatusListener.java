package com.obnovan.libxx.inf;

import com.faceunity.renderer.OnRendererStatusListener;

/**
 * The renderer's GL callbacks plus the tracking orientation that XxModelHelp derives from the
 * accelerometer.
 */
public interface MyOnRendererStatusListener extends OnRendererStatusListener {

    void setTrackOrientation(int orientation);
}
