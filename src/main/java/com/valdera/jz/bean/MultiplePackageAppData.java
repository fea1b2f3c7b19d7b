/*
 * Tile for a virtual user other than 0 that borrows the package name, label and icon of a user-0
 * PackageAppData and differs from it only by userId.
 */
package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;

/**
 * One more copy of an installed app, for another virtual user.
 */
public class MultiplePackageAppData extends AppData {

    public final PackageAppData appData;
    /**
     * Being 0 or more, it makes LauncherAdapter count the tile as installed and show it a delete
     * badge in edit mode.
     */
    public final int userId;

    public MultiplePackageAppData(PackageAppData appData, int userId) {
        this.appData = appData;
        this.userId = userId;
    }

    @Override
    public String getPackageName() {
        return appData.packageName;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public String getName() {
        return appData.name;
    }

    @Override
    public Drawable getIcon() {
        return appData.icon;
    }
}
