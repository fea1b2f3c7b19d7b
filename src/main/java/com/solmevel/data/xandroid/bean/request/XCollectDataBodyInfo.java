/*
 * Parcelable holder for one collected event: source name and key, position code and event code.
 * writeToParcel writes the four strings in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR is what Android uses to rebuild single objects and
 * arrays.
 */
package com.solmevel.data.xandroid.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class XCollectDataBodyInfo implements Parcelable {


    public String SourceName;
    public String SourceKey;

    public String PositionCode;
    public String EventCode;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SourceName);
        dest.writeString(this.SourceKey);
        dest.writeString(this.PositionCode);
        dest.writeString(this.EventCode);
    }

    public XCollectDataBodyInfo() {
    }

    /**
     * The read order must mirror writeToParcel exactly, because Parcel data is positional.
     */
    protected XCollectDataBodyInfo(Parcel in) {
        this.SourceName = in.readString();
        this.SourceKey = in.readString();
        this.PositionCode = in.readString();
        this.EventCode = in.readString();
    }

    public static final Parcelable.Creator<XCollectDataBodyInfo> CREATOR = new Parcelable.Creator<XCollectDataBodyInfo>() {
        @Override
        public XCollectDataBodyInfo createFromParcel(Parcel source) {
            return new XCollectDataBodyInfo(source);
        }

        @Override
        public XCollectDataBodyInfo[] newArray(int size) {
            return new XCollectDataBodyInfo[size];
        }
    };
}
