/*
 * Download record for an app package: it extends BaseDownloadInfo with the package name, app name
 * and app id, which are stored as database fields and written to a Parcel. Each constructor
 * derives a unique identification as an MD5 of the URL (with or without appId), builds the save
 * file name from the URL's extension, and keeps the base default state unless a current state is
 * passed in. equals matches two records by identification, and setInfo copies the base download
 * progress onto an existing record while keeping its app fields.
 */
package com.obnovan.libbeauty.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.j256.ormlite.field.DatabaseField;

import com.kaopu.download.BaseDownloadWorker;
import com.kaopu.download.intf.IDownloadState;
import com.kaopu.download.kernel.BaseDownloadInfo;

import java.util.List;

public class ApkDownloadInfo extends BaseDownloadInfo implements Parcelable {

    @DatabaseField
    public String packageName;
    @DatabaseField
    public String appName;
    @DatabaseField
    public String appId;

    public ApkDownloadInfo() {
    }

    public ApkDownloadInfo(String url, String appId, String appName, String packageName, String savedir, String saveName, String versionName, String position, boolean isNeedUnzip, IDownloadState downloadState, BaseDownloadWorker.DownloadCallBack back) {
        String extension = FileUtils.getFileExtension(url);
        if (TextUtils.isEmpty(extension)) {
            extension = "";
        }
        // Because url and appId are joined before hashing, a null appId becomes the text "null",
        // so the identification still differs from the url-only one built by the last constructor.
        String identification = EncryptUtils.encryptMD5ToString(url + appId); // url和appId一起生成唯一标识
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        setPosition(position);
        setIdentification(identification);
        setUrl(url);
        setSaveDir(savedir);
        // With url ".../demo.apk" and saveName "demo" the file is "demo.apk"; a URL without an
        // extension gives a name ending in a bare dot, such as "demo.".
        setSaveName(saveName + "." + extension);
        setCallBack(back);
        setNeedUnzip(isNeedUnzip);
        //如果是第一次下载就直接，否则用最新的状态
        if (downloadState != null)
            setState(downloadState);
    }

    public ApkDownloadInfo(String url, String appId, String appName, String packageName, String savedir, String saveName, IDownloadState downloadState, BaseDownloadWorker.DownloadCallBack back) {
        String extension = FileUtils.getFileExtension(url);
        if (TextUtils.isEmpty(extension)) {
            extension = "";
        }
        String identification = EncryptUtils.encryptMD5ToString(url + appId); // url和appId一起生成唯一标识
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        setIdentification(identification);
        setUrl(url);
        setSaveDir(savedir);
        setSaveName(saveName + "." + extension);
        setCallBack(back);
        //如果是第一次下载就直接，否则用最新的状态
        if (downloadState != null)
            setState(downloadState);
    }

    /**
     * Unlike the other constructors, the identification is built from the URL alone, and the file
     * name is that 32-character MD5 hex string plus the extension, so the same URL always maps to
     * the same file.
     */
    public ApkDownloadInfo(String url, String appId, String appName, String packageName, String savedir, IDownloadState downloadState, BaseDownloadWorker.DownloadCallBack back) {
        String extension = FileUtils.getFileExtension(url);
        if (TextUtils.isEmpty(extension)) {
            extension = "";
        }
        String identification = EncryptUtils.encryptMD5ToString(url); // 仅由url生成唯一标识
        this.appId = appId;
        this.appName = appName;
        this.packageName = packageName;
        setIdentification(identification);
        setUrl(url);
        setSaveDir(savedir);
        setSaveName(identification + "." + extension); // 使用标识作为文件名
        setCallBack(back);
        //如果是第一次下载就直接，否则用最新的状态
        if (downloadState != null)
            setState(downloadState);
    }

    @Override
    public boolean equals(Object obj) {
        // Two records match when the other's identification is non-null and equal to this one's;
        // otherwise the base equals decides.
        if (obj instanceof ApkDownloadInfo && ((ApkDownloadInfo) obj).identification != null
                && ((ApkDownloadInfo) obj).identification.equals(identification)) {
            return true;
        }
        return super.equals(obj);
    }

    /**
     * A null info leaves this record unchanged. packageName, appName and appId are not copied, so
     * they keep their current values.
     */
    public void setInfo(BaseDownloadInfo info) {
        if (info == null) {
            return;
        }
        this.identification = info.getIdentification();
        this.setUrl(info.getUrl());
        this.setSaveDir(info.getSaveDir());
        this.setSaveName(info.getSaveName());
        this.setfSize(info.getfSize());
        this.setdSize(info.getdSize());
        this.setState(info.getState());
        this.setSpeed(info.getSpeed());
        this.setLimitSpeed(info.getLimitSpeed());
        this.setCreateTime(info.getCreateTime());
        this.setDownloadedTime(info.getDownloadedTime());
        this.setCallBack(info.getCallBack());
        this.setDownloadWorkerClassName(info.getDownloadWorkerClassName());
        this.setIsDelay(info.getIsDelay());
        // The position list is rebuilt as the string setPosition takes, with a trailing comma, so
        // [1, 2] becomes "1,2,". A null or empty list gives "".
        String pos = "";
        List<Integer> positions = info.getPosition();
        if (positions != null && positions.size() > 0) {
            for (int i : positions) {
                pos += i + ",";
            }
        }
        this.setPosition(pos);
        this.setNeedUnzip(info.isNeedUnzip());
        this.versionName = info.versionName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first and then the three strings; the Parcel constructor
        // must read them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.appId);
    }

    protected ApkDownloadInfo(Parcel in) {
        super(in);
        this.packageName = in.readString();
        this.appName = in.readString();
        this.appId = in.readString();
    }
}
