/*
 * Room entity describing one app entry: name, package, image URL, package URL, link URL, a preset
 * type string, and integer codes for app type, auto-install and jump type. Room stores each
 * annotated field as a column and reaches the private ones through their getter and setter pairs,
 * so a new private column needs both. The id is generated on insert.
 */
package com.solmevel.data.xandroid.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class AppInfo {
    /**
     * Room treats an id of 0 as unset on insert and assigns the next generated key, so new rows
     * should leave it at 0.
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
    @ColumnInfo
    private String PreType;
    /**
     * Stored as int codes together with IsAutoInstall and JumpType; their meanings are not defined
     * in this class.
     */
    @ColumnInfo
    private int AppType;

    @ColumnInfo
    private int IsAutoInstall;

    @ColumnInfo
    private int JumpType;

    public void setId(long id) {
        this.id = id;
    }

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

    public void setAppType(int appType) {
        AppType = appType;
    }

    public void setIsAutoInstall(int isAutoInstall) {
        IsAutoInstall = isAutoInstall;
    }

    public long getId() {
        return id;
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

    public int getAppType() {
        return AppType;
    }

    public int getIsAutoInstall() {
        return IsAutoInstall;
    }

    public void setJumpType(int jumpType) {
        JumpType = jumpType;
    }

    public int getJumpType() {
        return JumpType;
    }

    /**
     * Labels its output PreSetData and prints only the six string columns; id, AppType,
     * IsAutoInstall and JumpType are not included.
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
