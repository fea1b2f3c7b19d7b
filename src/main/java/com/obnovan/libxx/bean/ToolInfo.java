/*
 * Pairs a file path with a URL and passes them through an Android Parcel as two strings, written
 * and read in the same order.
 */
package com.obnovan.libxx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToolInfo implements Parcelable {

    public  String filePath;
    public  String url;

    /**
     * Leaves both fields null. Parcel.writeString and readString carry null strings, so an empty
     * instance round-trips unchanged.
     */
    public ToolInfo() {
    }
    /**
     * Reads filePath first, then url, matching writeToParcel.
     */
    protected ToolInfo(Parcel in) {
        filePath = in.readString();
        url = in.readString();
    }

    public ToolInfo(String filePath, String url) {
        this.filePath = filePath;
        this.url = url;
    }

    public static final Creator<ToolInfo> CREATOR = new Creator<ToolInfo>() {
        @Override
        public ToolInfo createFromParcel(Parcel in) {
            return new ToolInfo(in);
        }

        @Override
        public ToolInfo[] newArray(int size) {
            return new ToolInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(url);
    }


}
