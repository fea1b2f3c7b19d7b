// Stand-in for the virtual-app engine's logger (com.lody.virtual, a host that can't be had).
package com.lody.virtual.helper.utils;

import android.util.Log;

public class VLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
