/*
 * Holds SplashItems in insertion order and chains them on a main-thread handler: each one is
 * shown, then the next is posted after the display time.
 */
package ong.sdksuper.api.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次播放闪屏图，每张显示 SHOW_TIME 毫秒，全部播完后回调；没有图时立即回调。每次 start 都从第一张开始。
 */
public class SplashLoader {
    private static final long SHOW_TIME = 2000;

    private final List<SplashItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(SplashItem item) {
        items.add(item);
    }

    public void start(Activity activity, SplashFinishListener listener) {
        // Dropping pending posts stops a sequence already running, so a second start does not
        // leave two chains advancing together.
        handler.removeCallbacksAndMessages(null);
        showNext(activity, 0, listener);
    }

    private void showNext(final Activity activity, final int index, final SplashFinishListener listener) {
        // A finishing activity ends the chain without calling the listener, so the caller is not
        // told.
        if (activity.isFinishing()) {
            return;
        }
        if (index >= items.size()) {
            listener.onFinished();
            return;
        }
        items.get(index).show(SHOW_TIME);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNext(activity, index + 1, listener);
            }
        }, SHOW_TIME);
    }
}
