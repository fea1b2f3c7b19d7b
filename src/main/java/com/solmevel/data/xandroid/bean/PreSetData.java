package com.solmevel.data.xandroid.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PreSetData {

    /**
     * Public, so Room accesses it directly without accessors; leave it at 0 on insert to have a
     * key generated.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo
    private String AppName;

    @ColumnInfo
    private String PackageName;
    /**
     * 图片的url地址
     */
    @ColumnInfo
    private String ImageUrl;
    @ColumnInfo
    private String PackageUrl;
    @ColumnInfo
    private String LinkUrl;
    /**
     * Kept as free text; nothing here limits its values.
     */
    @ColumnInfo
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
     * Prints the six string columns but not id.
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
