package com.solmevel.libcommon.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import com.blankj.utilcode.util.BarUtils;

/**
 * Display cutout ("notch") of the screen an activity is shown on.
 */
public class NotchUtils {

    /**
     * Needs the activity's window to be attached; before API 28 no cutout is reported.
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /**
     * A notch lies within the status bar, so its height is the status bar's.
     */
    public static int getNotchHeight(Activity activity) {
        return BarUtils.getStatusBarHeight();
    }
}
