package com.obnovan.libbeauty.tool.download.receiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver that registers itself and remembers where, so it can unregister itself.
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {
    private Context mContext;

    public void registerReceiver(Context context, IntentFilter filter) {
        unregisterReceiver();
        mContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        if (mContext != null) {
            mContext.unregisterReceiver(this);
            mContext = null;
        }
    }
}
