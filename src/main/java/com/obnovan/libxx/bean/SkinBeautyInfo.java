/*
 * Carries five skin-beauty values and passes them through an Android Parcel. writeToParcel and the
 * Parcel constructor use the same field order, so a round trip puts each value back into the field
 * it came from.
 */
package com.obnovan.libxx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SkinBeautyInfo implements Parcelable {

    public float grind;
    public float whiten;
    public float ruddy;
    public float brightEye;
    public float tooth;

    /**
     * Defaults used when no JSON is parsed. XBeautyInfo.parsData fills these fields from JSON
     * instead, converting each through VideoEffectBeautyCfg.seekValueToValue.
     */
    public SkinBeautyInfo() {
        grind = 1;
        whiten = 0.22f;
        ruddy = 0.56f;
        brightEye = 0.43f;
        tooth = 0.7f;

    }

    /**
     * Reads the floats in the exact order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or later values shift into the wrong fields.
     */
    protected SkinBeautyInfo(Parcel in) {
        grind = in.readFloat();
        whiten= in.readFloat();
        ruddy = in.readFloat();
        brightEye = in.readFloat();
        tooth = in.readFloat();
    }
    public static final Creator<SkinBeautyInfo> CREATOR = new Creator<SkinBeautyInfo>() {
        @Override
        public SkinBeautyInfo createFromParcel(Parcel in) {
            return new SkinBeautyInfo(in);
        }

        @Override
        public SkinBeautyInfo[] newArray(int size) {
            return new SkinBeautyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(grind);
        dest.writeFloat(whiten);
        dest.writeFloat(ruddy);
        dest.writeFloat(brightEye);
        dest.writeFloat(tooth);
    }


}
