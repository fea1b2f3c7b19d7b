// Stand-in for the virtual-app engine's installed-package record (com.lody.virtual, a host that can't be had).
package com.lody.virtual.remote;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public class InstalledAppInfo {

    public final String packageName;
    /**
     * The APK file it was installed from; null for a package taken from the device.
     */
    public final String apkPath;
    private final PackageInfo packageInfo;

    public InstalledAppInfo(String packageName, String apkPath, PackageInfo packageInfo) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.packageInfo = packageInfo;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    /**
     * All users of a package share one copy of it here.
     */
    public ApplicationInfo getApplicationInfo(int userId) {
        return packageInfo.applicationInfo;
    }
}
