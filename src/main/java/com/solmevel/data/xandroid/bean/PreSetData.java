package com.solmevel.data.xandroid.bean;

import androidx.room.a_2;
import androidx.room.g_2;
import androidx.room.p;

/**
 * Holds the string fields of AppInfo without its int fields; id is public and has no accessors, so
 * it is read and written directly.
 */
@g_2
public class PreSetData {

    @p(autoGenerate = true)
    public long id;

    @a_2
    private String AppName;

    @a_2
    private String PackageName;
    /**
     * 图片的url地址
     */
    @a_2
    private String ImageUrl;
    @a_2
    private String PackageUrl;
    @a_2
    private String LinkUrl;
    @a_2
    private String PreType;

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        PackageUrl = packageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setPreType(String preType) {
        PreType = preType;
    }

    public String getAppName() {
        return AppName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getPackageUrl() {
        return PackageUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getPreType() {
        return PreType;
    }

    /**
     * Every field except id appears, each inside quotes, so a null field prints as 'null' and
     * looks the same as the string "null".
     */
    @Override
    public String toString() {
        return "PreSetData{" +
                "AppName='" + AppName + '\'' +
                ", PackageName='" + PackageName + '\'' +
                ", ImageUrl='" + ImageUrl + '\'' +
                ", PackageUrl='" + PackageUrl + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", PreType='" + PreType + '\'' +
                '}';
    }
}
