// Stand-in for FaceUnity's MakeupItem (face-beauty renderer SDK, not served): one makeup item, its label, icon, parameter names, colours and parameters.
package com.faceunity.entity;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Map;

public class MakeupItem {
    private final int nameId;
    private final Drawable iconDrawable;
    private final String intensityName;
    private final String colorName;
    private final List<double[]> colorList;
    private final Map<String, Object> paramMap;

    public MakeupItem(int nameId, Drawable iconDrawable, String intensityName, String colorName, List<double[]> colorList, Map<String, Object> paramMap) {
        this.nameId = nameId;
        this.iconDrawable = iconDrawable;
        this.intensityName = intensityName;
        this.colorName = colorName;
        this.colorList = colorList;
        this.paramMap = paramMap;
    }

    public int getNameId() {
        return nameId;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public String getIntensityName() {
        return intensityName;
    }

    public String getColorName() {
        return colorName;
    }

    public List<double[]> getColorList() {
        return colorList;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }
}
