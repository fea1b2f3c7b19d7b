/*
 * Lets a receiver remember the context it was registered with, so that it can unregister itself
 * without the caller keeping that context.
 */
package com.obnovan.libbeauty.tool.download.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver that registers itself and remembers where, so that it can unregister itself.
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

    private Context context;

    public void registerReceiver(Context context, IntentFilter filter) {
        // Drops any earlier registration first, so the receiver is never registered in two
        // contexts at once.
        unregisterReceiver();
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        if (context != null) {
            context.unregisterReceiver(this);
            // Clearing the context makes a second unregister call a no-op.
            context = null;
        }
    }
}
