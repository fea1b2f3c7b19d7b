/*
 * Maps each download-state click onto an action for an APK download. A click while the download is
 * new, paused or failed goes to ApkDownloadTasks.startDownload, a click on a finished download
 * only logs, and the other states defer to the base class.
 */
package com.valdera.jz.downloadhelper;

import android.util.Log;

import com.kaopu.download.BaseDownloadClickHelper;
import com.kaopu.download.intf.IDownloadView;
import com.valdera.jz.download.bean.ApkDownloadInfo;

public class ApkDownloadClickHelper extends BaseDownloadClickHelper<ApkDownloadInfo> {

    public ApkDownloadClickHelper(IDownloadView<ApkDownloadInfo> view) {
        super(view);
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return super.getDownloadInfo();
    }

    @Override
    public void setDownloadInfo(ApkDownloadInfo downloadInfo) {
        // Assigns the inherited field directly instead of calling super; the click handlers read
        // mDownloadInfo, so it must be set before the first click.
        mDownloadInfo = downloadInfo;
    }

    @Override
    public void onDownloadCancelingClick() {
        super.onDownloadCancelingClick();
    }

    @Override
    public void onDownloadConnectingClick() {
        super.onDownloadConnectingClick();
    }

    @Override
    public void onDownloadFailedClick() {
        // startDownload skips a record already in DOWNLOADING, so a retry after failure uses the
        // same path as a first start.
        ApkDownloadTasks.startDownload(mContext, mDownloadInfo);
        Log.e("BaseDownloadClickHelper", "onDownloadFailedClick");
    }

    @Override
    public void onDownloadNewClick() {
        ApkDownloadTasks.startDownload(mContext, mDownloadInfo);
        Log.e("BaseDownloadClickHelper", "onDownloadNewClick");
    }

    @Override
    public void onDownloadNoneClick() {
        super.onDownloadNoneClick();
    }

    @Override
    public void onDownloadPausedClick() {
        ApkDownloadTasks.startDownload(mContext, mDownloadInfo);
        Log.e("BaseDownloadClickHelper", "onDownloadPausedClick");
    }

    @Override
    public void onDownloadPausingClick() {
        super.onDownloadPausingClick();
    }

    @Override
    public void onDownloadWaitClick() {
        super.onDownloadWaitClick();
    }

    @Override
    public void onDownloadedClick() {
        // A finished download triggers nothing here beyond the log line.
        Log.e("BaseDownloadClickHelper", "onDownloadedClick");
    }

    @Override
    public void onDownloadingClick() {
        super.onDownloadingClick();
    }
}
