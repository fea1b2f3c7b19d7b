/*
 * Parcelable pairing one header with a list of body entries for collected data.
 */
package com.solmevel.data.xandroid.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 采集数据
 */

public class XCollectDataInfo implements Parcelable {
    public XCollectDataHeadInfo MsgHead;
    public List<XCollectDataBodyInfo> MsgBody;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the head's class name along with its data, so reading it back
        // needs a class loader that can find XCollectDataHeadInfo.
        dest.writeParcelable(this.MsgHead, flags);
        // A null list is written as length -1 and comes back null from createTypedArrayList, not
        // as an empty list.
        dest.writeTypedList(this.MsgBody);
    }

    public XCollectDataInfo() {
    }

    protected XCollectDataInfo(Parcel in) {
        this.MsgHead = in.readParcelable(XCollectDataHeadInfo.class.getClassLoader());
        this.MsgBody = in.createTypedArrayList(XCollectDataBodyInfo.CREATOR);
    }

    public static final Parcelable.Creator<XCollectDataInfo> CREATOR = new Parcelable.Creator<XCollectDataInfo>() {
        @Override
        public XCollectDataInfo createFromParcel(Parcel source) {
            return new XCollectDataInfo(source);
        }

        @Override
        public XCollectDataInfo[] newArray(int size) {
            return new XCollectDataInfo[size];
        }
    };
}
