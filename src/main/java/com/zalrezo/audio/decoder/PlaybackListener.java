package com.zalrezo.audio.decoder;

/**
 * start fires when the track begins playing; onProgress times are in milliseconds.
 */
public interface PlaybackListener {
    void onEnd();

    void onProgress(long time, long totalTime);

    void start();
}
