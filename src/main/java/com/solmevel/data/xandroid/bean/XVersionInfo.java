/*
 * Describes an available app version: id, version string, update text, file size, update and
 * package update types, channel, install URL, status, package name and MD5. Most fields are public
 * and also have setters and getters. The version code is derived: getVersionCode prefers the
 * numeric value of VersionNum and falls back to the stored VersionCode.
 */
package com.solmevel.data.xandroid.bean;

public class XVersionInfo {


    public long Id;
    public String VersionNum;
    /**
     * Private and used only as the fallback in getVersionCode, so setting it has no effect while
     * VersionNum parses as an integer.
     */
    private int VersionCode;

    /**
     * Integer.valueOf throws NumberFormatException for null or non-integer text, and the empty
     * catch absorbs it. For example, VersionNum "12" gives 12, while "1.2.0" or null returns the
     * stored VersionCode.
     */
    public int getVersionCode() {
        try {
            return Integer.valueOf(VersionNum);
        } catch (Exception e) {

        }
        return VersionCode ;
    }





    public String UpdateContent;
    /**
     * An int, so it holds sizes only up to Integer.MAX_VALUE.
     */
    public int FileSize;
    public int UpdateType;
    public String CreateTime;
    public String ChannelName;
    public String InstallUrl;
    public int Status;
    public int PackageUpdateType;
    public String PackageName;

    /**
     * Not included in toString, unlike the other fields.
     */
    public String PackageMd5;

    public void setId(long id) {
        Id = id;
    }

    public void setVersionNum(String versionNum) {
        VersionNum = versionNum;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public void setUpdateType(int updateType) {
        UpdateType = updateType;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public void setInstallUrl(String installUrl) {
        InstallUrl = installUrl;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setPackageUpdateType(int packageUpdateType) {
        PackageUpdateType = packageUpdateType;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public void setPackageMd5(String packageMd5) {
        PackageMd5 = packageMd5;
    }

    public long getId() {
        return Id;
    }

    public String getVersionNum() {
        return VersionNum;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public int getFileSize() {
        return FileSize;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public String getInstallUrl() {
        return InstallUrl;
    }

    public int getStatus() {
        return Status;
    }

    public int getPackageUpdateType() {
        return PackageUpdateType;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getPackageMd5() {
        return PackageMd5;
    }

    @Override
    public String toString() {
        // Prints the raw VersionCode field, which can differ from what getVersionCode returns.
        return "XVersionInfo{" +
                "Id=" + Id +
                ", VersionNum='" + VersionNum + '\'' +
                ", VersionCode=" + VersionCode +
                ", UpdateContent='" + UpdateContent + '\'' +
                ", FileSize=" + FileSize +
                ", UpdateType=" + UpdateType +
                ", CreateTime='" + CreateTime + '\'' +
                ", ChannelName='" + ChannelName + '\'' +
                ", InstallUrl='" + InstallUrl + '\'' +
                ", Status=" + Status +
                ", PackageUpdateType=" + PackageUpdateType +
                ", PackageName='" + PackageName + '\'' +
                '}';
    }
}
