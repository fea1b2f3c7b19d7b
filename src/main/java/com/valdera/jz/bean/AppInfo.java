package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;

/**
 * An app found on the device or in an APK file, as the app picker lists it.
 */
public class AppInfo {
    public String packageName;
    /**
     * The APK file; may be null for a device app.
     */
    public String path;
    public CharSequence name;
    public Drawable icon;
    /**
     * The section letter of the picker list.
     */
    public String letters;
}
