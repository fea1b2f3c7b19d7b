// Stand-in for the virtual-app engine's permission helper (com.lody.virtual, a host that can't be had).
package com.lody.virtual.helper.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lody.virtual.client.core.VirtualCore;

public class PermissionCompat {

    /**
     * A guest built before runtime permissions expects them granted at install, so the host has to
     * hold them before it starts.
     */
    public static boolean isCheckPermissionRequired(ApplicationInfo info) {
        return Build.VERSION.SDK_INT >= 23 && info.targetSdkVersion < 23;
    }

    /**
     * Guests share the host's permissions: true when the host holds them all.
     */
    public static boolean checkPermissions(String[] permissions, boolean is64Bit) {
        Context context = VirtualCore.get().getContext();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
