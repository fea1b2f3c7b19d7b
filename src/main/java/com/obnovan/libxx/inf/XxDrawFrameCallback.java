/*
 * One no-argument onDrawFrame hook; unlike IPushDataCallback it carries no frame data.
 */
package com.obnovan.libxx.inf;

public interface XxDrawFrameCallback {
    void onDrawFrame();
}
