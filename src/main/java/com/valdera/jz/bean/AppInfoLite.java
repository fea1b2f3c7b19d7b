/*
 * Parcelable that keeps only the package name and APK path of an AppInfo, the two fields an
 * install passes to the engine.
 */
package com.valdera.jz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an install needs of an AppInfo, passed between screens.
 */
public class AppInfoLite implements Parcelable {

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };

    public String packageName;
    public String path;

    public AppInfoLite(AppInfo info) {
        packageName = info.packageName;
        path = info.path;
    }

    /**
     * Must read in the order writeToParcel writes, packageName then path, or the two strings swap
     * after a trip through a Parcel.
     */
    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
