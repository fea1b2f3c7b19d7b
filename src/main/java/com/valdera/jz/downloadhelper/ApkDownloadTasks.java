/*
 * Builds download records for APK files and hands them to the download library. createDownloadInfo
 * keys each record by package name and fixes where it is saved, and startDownload queues a record
 * unless it is already downloading.
 */
package com.valdera.jz.downloadhelper;

import android.content.Context;
import android.util.Log;

import com.kaopu.download.BaseDownloadOperate;
import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.intf.IDownloadState;
import com.solmevel.libcommon.util.NameEncoder;
import com.valdera.app.AppStorageKeys;
import com.valdera.jz.download.bean.ApkDownloadInfo;

public class ApkDownloadTasks {

    public static ApkDownloadInfo createDownloadInfo(String url, String appName, String packageName, IDownloadState initialState) {
        ApkDownloadInfo info = new ApkDownloadInfo();
        // The package name is also the download identification, so two records for one package
        // share an identity.
        info.setIdentification(packageName);
        info.packageName = packageName;
        info.setUrl(url);
        info.setSaveDir(AppStorageKeys.APK_DIR);
        // The file name is the encoded package name plus .apk, so each new download of a package
        // targets the same file in APK_DIR.
        info.setSaveName(NameEncoder.encode(packageName) + ".apk");
        info.appName = appName;
        // With a null state the record keeps whatever state ApkDownloadInfo starts with.
        if (initialState != null)
            info.setState(initialState);
        return info;
    }

    public static void startDownload(Context context, ApkDownloadInfo apkDownloadInfo) {
        // The record and its state must be non-null, since this log line reads them before the
        // check.
        Log.e("点击下载", apkDownloadInfo.appName + "STATE----==" + apkDownloadInfo.getState().getState().getIntValue());
        // Any state but DOWNLOADING queues the task; a tap during a running download submits
        // nothing.
        if (apkDownloadInfo.getState().getState().getIntValue() !=
                BaseDownloadStateFactory.State.DOWNLOADING.getIntValue()) {
            BaseDownloadOperate.addNewDownloadTask(context, apkDownloadInfo);
        }
    }
}
