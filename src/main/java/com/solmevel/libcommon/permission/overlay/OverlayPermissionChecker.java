/*
 * Abstract permission checker with a default overlay check: from KitKat on, it returns what
 * PermissionUtils.checkOp reports for the overlay app-op, and on older releases it reports the
 * permission as granted.
 */
package com.solmevel.libcommon.permission.overlay;

import android.content.Context;
import android.os.Build;

import com.solmevel.libcommon.permission.PermissionUtils;

public abstract class OverlayPermissionChecker implements PermissionUtils.PermissionChecker {
    @Override
    public boolean checkOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24 is the app-op code for drawing over other apps
            return PermissionUtils.checkOp(context, 24);
        }
        return true;
    }
}
