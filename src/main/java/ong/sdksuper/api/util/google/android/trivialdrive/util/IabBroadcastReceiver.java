/*
 * Forwards every broadcast it receives to its BroadcastListener as a bare callback, ignoring the
 * intent's action and extras. When the listener is null, broadcasts are dropped silently.
 */
package ong.sdksuper.api.util.google.android.trivialdrive.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for observing IAB in-app billing purchases.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onBroadcastReceived();
        }
    }


    public interface BroadcastListener {
        void onBroadcastReceived();
    }

    private BroadcastListener listener;
}
