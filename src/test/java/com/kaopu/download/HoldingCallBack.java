/*
 * Test download callback that holds the download thread inside onDownloadWorking so that a test
 * can act while a transfer is under way. The two latches are static and shared by every instance,
 * including copies CREATOR makes from a Parcel, which carry no state. A test calls arm() before
 * starting the download, awaitWorking() to know it is held, and release() to let it go on. The
 * hold ends after 10 seconds even without release().
 */
package com.kaopu.download;

import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Holds a download at its first progress after arm() until release() (copies made by a Parcel too). */
public class HoldingCallBack implements BaseDownloadWorker.DownloadCallBack {

    /**
     * volatile, so latches that arm() replaces on the test thread are seen by the download thread.
     */
    private static volatile CountDownLatch working = new CountDownLatch(1);
    private static volatile CountDownLatch release = new CountDownLatch(1);

    public static final Creator<HoldingCallBack> CREATOR = new Creator<HoldingCallBack>() {
        @Override
        public HoldingCallBack createFromParcel(Parcel in) {
            return new HoldingCallBack();
        }

        @Override
        public HoldingCallBack[] newArray(int size) {
            return new HoldingCallBack[size];
        }
    };

    /**
     * A latch cannot be reset once counted down, so both are replaced; this must run before the
     * download's first progress call.
     */
    public static void arm() {
        working = new CountDownLatch(1);
        release = new CountDownLatch(1);
    }

    /** Waits until the download holds; false after 10 s. */
    public static boolean awaitWorking() throws InterruptedException {
        return working.await(10, TimeUnit.SECONDS);
    }

    public static void release() {
        release.countDown();
    }

    @Override
    public void onDownloadWorking(String identification, long downSize, long fileSize, int state) {
        // Signals first, then waits. Once release() has run, later progress calls pass straight
        // through.
        working.countDown();
        try {
            // The result of the wait is ignored, so after 10 seconds the download goes on anyway.
            release.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the download thread can still see
            // the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @Override public void onDownloadWait(String identification) { }
    @Override public void onDownloadStart(String identification, long fileSize) { }
    @Override public void onDownloadPausing(String identification) { }
    @Override public void onDownloadPaused(String identification) { }
    @Override public void onDownloadCanceling(String identification) { }
    @Override public void onDownloadCanceled(String identification) { }
    @Override public void onDownloadFailed(String identification) { }
    @Override public void onDownloadCompleted(String identification, String fileSavePath, long fileSize) { }
    @Override public int describeContents() { return 0; }
    /**
     * Writes nothing, since all the state that matters is static.
     */
    @Override public void writeToParcel(Parcel dest, int flags) { }
}
