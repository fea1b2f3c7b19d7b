/*
 * A download record that adds package name, app name, icon URL and game name to BaseDownloadInfo.
 * The four fields are marked as database columns and the record can be passed as a Parcelable.
 * writeToParcel writes the base fields first and then the four strings, and the Parcel constructor
 * reads them back in that exact order. Adding a field means changing both places in the same
 * position.
 */
package com.valdera.jz.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.kaopu.download.kernel.BaseDownloadInfo;

public class ApkDownloadInfo extends BaseDownloadInfo implements Parcelable {

    @DbColumn
    public String packageName;
    @DbColumn
    public String appName;
    @DbColumn
    public String iconUrl;
    @DbColumn
    public String gameName;

    /**
     * Used by Android to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<ApkDownloadInfo> CREATOR = new Creator<ApkDownloadInfo>() {
        @Override
        public ApkDownloadInfo createFromParcel(Parcel in) {
            return new ApkDownloadInfo(in);
        }

        @Override
        public ApkDownloadInfo[] newArray(int size) {
            return new ApkDownloadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.gameName);
    }

    public ApkDownloadInfo() {
    }

    /**
     * The super call must come first so the base fields are consumed before the four strings.
     */
    protected ApkDownloadInfo(Parcel in) {
        super(in);
        this.packageName = in.readString();
        this.appName = in.readString();
        this.iconUrl = in.readString();
        this.gameName = in.readString();
    }
}
