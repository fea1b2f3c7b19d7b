/*
 * Logs every received action. On MEIYAN it copies the KEY_STATE_MY extra into MeiYanManager, then
 * has the verter-package FloatViewManager refresh its overlay so the float's UI shows the new
 * state. Other actions change nothing.
 */
package com.valdera.jz.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lody.virtual.my.MeiYanManager;
import com.valdera.jz.verter.FloatViewManager;

public  class PxkjOperaReceive extends BroadcastReceiver {

    public final static String ACTION_MEIYAN = "MEIYAN";

    public final static String EXTRA_STATE_KEY = "KEY_STATE_MY";

    public final static String STATIC_RECEIVER_TAG = "__VA__|_static_receiver_";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("LBS_RECEIVE", "ACTION:"+action);
        if(ACTION_MEIYAN.equals(action)) {
            // A missing extra gives state 0.
            int state = intent.getIntExtra(EXTRA_STATE_KEY, 0);
            MeiYanManager.INSTANCE.setState(state);
            FloatViewManager.INSTANCE.updateFloatView();
        }
    }
}
