// Stand-in for the virtual-app engine's version helper (com.lody.virtual, a host that can't be had).
package com.lody.virtual.helper.compat;

import android.os.Build;

public class BuildCompat {

    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
