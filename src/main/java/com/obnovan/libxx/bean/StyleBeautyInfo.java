/*
 * Carries fifteen face-shape values and passes them through an Android Parcel as floats. The
 * Parcel order is shared by writeToParcel and the Parcel constructor, and it differs from the
 * declaration order: coreShrinking comes before chin and forehead.
 */
package com.obnovan.libxx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleBeautyInfo  implements Parcelable {
    public float thinFace;
    public float vFave;
    public float narrowFave;
    public float smallFace;
    /**
     * The numbers beside these fields are the default values scaled by 100, so 47 corresponds to
     * 0.47.
     */
    public float bigEye;    // 47
    public float openEyes;  // 0
    public float distanceEye; // 52
    public float angleEye;  //75
    public float thinNose; // 26
    public float longNose; // 31
    public float shapeMouth; //24
    public float smileMouth; //52
    public float chin;      //66
    public float forehead;  //38
    public float coreShrinking; //46
    /**
     * Each default is its field's noted number divided by 100, for example angleEye 75 gives 0.75.
     * thinFace and openEyes start at 0.
     */
    public StyleBeautyInfo() {
        thinFace = 0;
        vFave = 0.2f;
        narrowFave = 0.2f;
        smallFace = 0.26f;
        bigEye = 0.47f;
        openEyes = 0;
        distanceEye = 0.52f;
        angleEye = 0.75f;
        thinNose = 0.26f;
        longNose = 0.31f;
        shapeMouth = 0.24f;
        smileMouth = 0.52f;
        chin  = 0.66f;
        forehead = 0.38f;
        coreShrinking = 0.46f;
    }

    /**
     * Follows the Parcel order rather than the declaration order: coreShrinking is read before
     * chin and forehead, because writeToParcel writes them that way. If either side changes on its
     * own, those three values land in each other's fields.
     */
    protected StyleBeautyInfo(Parcel in) {
        thinFace = in.readFloat();
        vFave = in.readFloat();
        narrowFave = in.readFloat();
        smallFace = in.readFloat();
        bigEye = in.readFloat();
        openEyes = in.readFloat();
        distanceEye = in.readFloat();
        angleEye = in.readFloat();
        thinNose = in.readFloat();
        longNose = in.readFloat();
        shapeMouth = in.readFloat();
        smileMouth = in.readFloat();
        coreShrinking = in.readFloat();
        chin  = in.readFloat();
        forehead = in.readFloat();
    }

    public static final Creator<StyleBeautyInfo> CREATOR = new Creator<StyleBeautyInfo>() {
        @Override
        public StyleBeautyInfo createFromParcel(Parcel in) {
            return new StyleBeautyInfo(in);
        }

        @Override
        public StyleBeautyInfo[] newArray(int size) {
            return new StyleBeautyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. coreShrinking is written before chin
        // and forehead, unlike in the field list.
        dest.writeFloat(thinFace);
        dest.writeFloat(vFave);
        dest.writeFloat(narrowFave);
        dest.writeFloat(smallFace);
        dest.writeFloat(bigEye);
        dest.writeFloat(openEyes);
        dest.writeFloat(distanceEye);
        dest.writeFloat(angleEye);
        dest.writeFloat(thinNose);
        dest.writeFloat(longNose);
        dest.writeFloat(shapeMouth);
        dest.writeFloat(smileMouth);
        dest.writeFloat(coreShrinking);
        dest.writeFloat(chin);
        dest.writeFloat(forehead);
    }

}
