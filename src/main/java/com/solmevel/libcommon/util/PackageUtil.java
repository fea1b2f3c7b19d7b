/*
 * Lists the packages installed on the device through the context's PackageManager, with no extra
 * flags (0).
 */
package com.solmevel.libcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageUtil {

    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}
