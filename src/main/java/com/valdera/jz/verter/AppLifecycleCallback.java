package com.valdera.jz.verter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.lody.virtual.client.core.AppCallback;
import com.lody.virtual.client.core.VirtualCore;
import com.valdera.jz.core.PxkjOperaReceive;

/**
 * Runs for each app launched inside VirtualCore. Only the before-create hook does real work.
 */
public class AppLifecycleCallback implements AppCallback {
    @Override
    public void afterApplicationCreate(String packageName, String processName, Application application) {
        // Only resumed activities are logged. All other lifecycle events are ignored.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("LBS_RECEIVE", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void beforeApplicationCreate(String packageName, String processName, Application application) {
        Log.i("LBS_RECEIVE", "beforeApplicationCreate:"+application.getPackageName());
        // Runs before the guest Application is created, and makes a new receiver for the MEIYAN
        // action on every call.
        PxkjOperaReceive operaReceive = new PxkjOperaReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MEIYAN");
        intentFilter.addCategory("__VA__|_static_receiver_");
        // Registered on the VirtualCore context rather than the guest application. Nothing here
        // unregisters it.
        VirtualCore.get().getContext().registerReceiver(operaReceive, intentFilter);
    }

    @Override
    public void beforeStartApplication(String packageName, String processName, Context context) {

    }
}
