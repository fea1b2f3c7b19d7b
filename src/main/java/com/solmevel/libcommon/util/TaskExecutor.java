/*
 * Nothing runs on submit: it only wraps the callable in a Task, error stores a handler, and
 * subscribe hands the call to one cached thread pool shared by every task.
 */
package com.solmevel.libcommon.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import task.callback.ErrorCallback;
import task.callback.ResultCallback;

/**
 * Runs a task in the background once it is subscribed, and hands its result, or what it threw,
 * to the callbacks on the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    /**
     * A cached pool starts a new thread when none is idle, so submitted tasks do not wait in a
     * queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public <T> Task<T> submit(Callable<T> callable) {
        return new Task<>(callable);
    }

    /**
     * An inner, non-static class, so each task reaches the singleton's executor.
     */
    public class Task<T> {
        private final Callable<T> callable;
        private ErrorCallback<Throwable> errorCallback;

        Task(Callable<T> callable) {
            this.callable = callable;
        }

        /**
         * Without an error callback, a throw from the callable is caught and nothing is posted, so
         * neither callback runs.
         */
        public Task<T> error(ErrorCallback<Throwable> errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /**
         * Each call runs the callable once more on the pool; the result, even null, is posted to
         * the main looper.
         */
        public void subscribe(ResultCallback<T> resultCallback) {
            executor.execute(() -> {
                Handler main = new Handler(Looper.getMainLooper());
                try {
                    T result = callable.call();
                    main.post(() -> resultCallback.onResult(result));
                } catch (Throwable e) {
                    if (errorCallback != null) {
                        main.post(() -> errorCallback.onError(e));
                    }
                }
            });
        }
    }
}
