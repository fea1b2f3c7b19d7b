/*
 * Parcelable pair of a makeup item name and a float level, written and read in the order name,
 * then level.
 */
package com.obnovan.libbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MakeupBeautyInfo  implements Parcelable {

    public String name;
    public float level;

    public MakeupBeautyInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeFloat(this.level);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing either side alone misreads
     * the float.
     */
    protected MakeupBeautyInfo(Parcel in) {
        this.name = in.readString();
        this.level = in.readFloat();
    }

    public static final Creator<MakeupBeautyInfo> CREATOR = new Creator<MakeupBeautyInfo>() {
        @Override
        public MakeupBeautyInfo createFromParcel(Parcel source) {
            return new MakeupBeautyInfo(source);
        }

        @Override
        public MakeupBeautyInfo[] newArray(int size) {
            return new MakeupBeautyInfo[size];
        }
    };
}
