/*
 * Parcelable magic-face record carrying an id, version, download path, name, preview picture and a
 * display time in seconds. Two records are equal when their ID and Name match, and hashCode uses
 * the same two fields, so they act as one key in hash-based collections.
 */
package com.obnovan.libbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MagicFaceInfo implements Parcelable {
    public long ID;

    public int Version;

    public String DownPath;

    public String Name;

    public String ShowPic;

    public int DisplaySecond;

    public MagicFaceInfo() {

    }

    public MagicFaceInfo(long ID) {
        this.ID = ID;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof  MagicFaceInfo) {
            MagicFaceInfo info = (MagicFaceInfo)obj;
            // Objects.equals treats two null names as equal, so records with the same ID and no
            // names match. Version, DownPath, ShowPic and DisplaySecond are not part of equality.
            if (info.ID == this.ID && Objects.equals(info.Name, this.Name)) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ID, Name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order long, int, three strings, int; the Parcel
        // constructor reads them back in that same order, so a change to one side must be mirrored
        // in the other.
        dest.writeLong(this.ID);
        dest.writeInt(this.Version);
        dest.writeString(this.DownPath);
        dest.writeString(this.Name);
        dest.writeString(this.ShowPic);
        dest.writeInt(this.DisplaySecond);
    }

    protected MagicFaceInfo(Parcel in) {
        this.ID = in.readLong();
        this.Version = in.readInt();
        this.DownPath = in.readString();
        this.Name = in.readString();
        this.ShowPic = in.readString();
        this.DisplaySecond = in.readInt();
    }

    public static final Creator<MagicFaceInfo> CREATOR = new Creator<MagicFaceInfo>() {
        @Override
        public MagicFaceInfo createFromParcel(Parcel source) {
            return new MagicFaceInfo(source);
        }

        @Override
        public MagicFaceInfo[] newArray(int size) {
            return new MagicFaceInfo[size];
        }
    };
}
