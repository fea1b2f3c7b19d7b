/*
 * Writes error messages to Android's log under the given tag.
 */
package com.obnovan.libbeauty.util;

import android.util.Log;

public class CLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
