/*
 * Parcelable header describing the app, channel, user, device and hardware for collected data,
 * flattened as eight strings. Both the writer and the reader put HardwareType before HardwareOS,
 * unlike the field declarations, and the two must stay in step.
 */
package com.solmevel.data.xandroid.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class XCollectDataHeadInfo implements Parcelable {

    public String AppCode;
    public String AppVersion;
    public String Channel;
    public String UserKey;
    public String DeviceKey;
    public String HardwareVendor;
    public String HardwareOS;
    public String HardwareType;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel carries no field names, so this sequence alone defines the format; a new field
        // must be added at the same position in the Parcel constructor.
        dest.writeString(this.AppCode);
        dest.writeString(this.AppVersion);
        dest.writeString(this.Channel);
        dest.writeString(this.UserKey);
        dest.writeString(this.DeviceKey);
        dest.writeString(this.HardwareVendor);
        dest.writeString(this.HardwareType);
        dest.writeString(this.HardwareOS);
    }

    public XCollectDataHeadInfo() {
    }

    protected XCollectDataHeadInfo(Parcel in) {
        this.AppCode = in.readString();
        this.AppVersion = in.readString();
        this.Channel = in.readString();
        this.UserKey = in.readString();
        this.DeviceKey = in.readString();
        this.HardwareVendor = in.readString();
        // Matches the writer's order of HardwareType then HardwareOS; swapping only one side would
        // silently exchange the two values.
        this.HardwareType = in.readString();
        this.HardwareOS = in.readString();
    }

    public static final Parcelable.Creator<XCollectDataHeadInfo> CREATOR = new Parcelable.Creator<XCollectDataHeadInfo>() {
        @Override
        public XCollectDataHeadInfo createFromParcel(Parcel source) {
            return new XCollectDataHeadInfo(source);
        }

        @Override
        public XCollectDataHeadInfo[] newArray(int size) {
            return new XCollectDataHeadInfo[size];
        }
    };
}
