/*
 * Called by SplashLoader when no items remain to show.
 */
package ong.sdksuper.api.util;

/**
 * 闪屏全部播放完毕的回调
 */
public interface SplashFinishListener {
    void onFinished();
}
