/*
 * Tile built from the engine's install record: label and icon are loaded once through the host
 * PackageManager from the ApplicationInfo of user 0, and the user id is fixed at 0.
 */
package com.valdera.jz.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lody.virtual.remote.InstalledAppInfo;

/**
 * An app installed in the engine, for virtual user 0.
 */
public class PackageAppData extends AppData {

    public final String packageName;
    public final String name;
    public final Drawable icon;

    public PackageAppData(Context context, InstalledAppInfo info) {
        PackageManager pm = context.getPackageManager();
        // The ApplicationInfo of user 0 supplies label and icon; AppInstaller.loadVirtualApps
        // reuses this object for the other users' tiles too.
        ApplicationInfo applicationInfo = info.getApplicationInfo(0);
        packageName = info.packageName;
        name = applicationInfo.loadLabel(pm).toString();
        icon = applicationInfo.loadIcon(pm);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getUserId() {
        return 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
