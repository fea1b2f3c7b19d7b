package com.valdera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.jdeferred.Promise;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Runs the paused main looper while background work of the app finishes.
 */
public class MainLooper {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The value a promise resolves with on the main thread.
     */
    public static <T> T result(Promise<T, Throwable, Void> promise) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        promise.done(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }
}
