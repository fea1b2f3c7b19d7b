package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A preset tile from the server's list (an app to download, a link, or the camera entry). The
 * icon travels as PNG bytes; the drawable is rebuilt from them.
 */
public class Precatinfo extends AppData implements Parcelable {

    public static final Creator<Precatinfo> CREATOR = new Creator<Precatinfo>() {
        @Override
        public Precatinfo createFromParcel(Parcel in) {
            return new Precatinfo(in);
        }

        @Override
        public Precatinfo[] newArray(int size) {
            return new Precatinfo[size];
        }
    };

    public String AppName;
    public String PackageName;
    public String PackageUrl;
    public String ImageUrl;
    public String LinkUrl;
    /**
     * 2: a link or the camera entry; other types download PackageUrl.
     */
    public int PreType;
    /**
     * 1: link in the in-app page, 2: in the browser.
     */
    public int JumpType;
    public int IsAutoInstall;
    public Drawable icon;
    public byte[] appIcon;

    public Precatinfo() {
    }

    protected Precatinfo(Parcel in) {
        AppName = in.readString();
        PackageName = in.readString();
        PackageUrl = in.readString();
        ImageUrl = in.readString();
        LinkUrl = in.readString();
        PreType = in.readInt();
        JumpType = in.readInt();
        IsAutoInstall = in.readInt();
        appIcon = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AppName);
        dest.writeString(PackageName);
        dest.writeString(PackageUrl);
        dest.writeString(ImageUrl);
        dest.writeString(LinkUrl);
        dest.writeInt(PreType);
        dest.writeInt(JumpType);
        dest.writeInt(IsAutoInstall);
        dest.writeByteArray(appIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getPackageName() {
        return PackageName;
    }

    /**
     * An installed preset runs as virtual user 0.
     */
    @Override
    public int getUserId() {
        return 0;
    }

    @Override
    public String getName() {
        return AppName;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }
}
