/*
 * Holds one brightness value and carries it across an Android Parcel as a single float, so a write
 * followed by a read restores the same value.
 */
package com.obnovan.libxx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BrightnessInfo  implements Parcelable {
    public  float brightness;
    public BrightnessInfo() {
        // A new instance with no argument starts at 0.5.
        brightness = 0.5f;
    }
    protected BrightnessInfo(Parcel in) {
        // Reads the one float that writeToParcel writes, so the two must stay in step.
        brightness = in.readFloat();
    }

    public BrightnessInfo(float brightness) {
        this.brightness = brightness;
    }

    public static final Creator<BrightnessInfo> CREATOR = new Creator<BrightnessInfo>() {
        @Override
        public BrightnessInfo createFromParcel(Parcel in) {
            return new BrightnessInfo(in);
        }

        @Override
        public BrightnessInfo[] newArray(int size) {
            return new BrightnessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(brightness);
    }



}
