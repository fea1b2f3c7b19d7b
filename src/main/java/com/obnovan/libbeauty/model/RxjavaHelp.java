/*
 * Supplies one shared RxJava scheduler backed by a fixed pool of 50 threads, each named "network".
 * clearMakeup uses it for both subscribeOn and observeOn, so its work runs off the caller's
 * thread.
 */
package com.obnovan.libbeauty.model;

import androidx.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RxjavaHelp {
    public static Scheduler subscribeOnSchedule = Schedulers.from(Executors.newFixedThreadPool(50, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            return new Thread(runnable, "network");
        }
    }));

    public static Scheduler getSubscribeOnSchedule() {
        return subscribeOnSchedule;
    }

}
