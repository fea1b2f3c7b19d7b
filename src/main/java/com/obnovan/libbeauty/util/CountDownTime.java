package com.obnovan.libbeauty.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task on the main thread after a delay in milliseconds; stop() drops a pending task.
 */
public class CountDownTime {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    public void start(Runnable task, long time) {
        stop();
        mTask = task;
        mHandler.postDelayed(task, time);
    }

    public void stop() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
