/*
 * Static helpers shared across the app. It provides one jdeferred manager for background work,
 * posting to the main looper, dp-to-pixel conversion, and a sleep that catches interruption.
 */
package com.valdera.jz.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import org.jdeferred.android.AndroidDeferredManager;

public class ThreadUtils {

    private final static AndroidDeferredManager deferredManager = new AndroidDeferredManager();

    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AndroidDeferredManager getDeferredManager() {
        return deferredManager;
    }

    /**
     * Scales by display density, so 16 dp at density 2.0 gives 32 px. The int cast drops any
     * fraction.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds and comes before the runnable, the reverse of
     * Handler.postDelayed's argument order.
     */
    public static void runOnMainDelayed(long delayed, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayed);
    }

    public static void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            // The interrupt is only printed, and the thread's interrupted flag stays cleared after
            // this returns.
            e.printStackTrace();
        }
    }
}
