// Stand-in for the kaopu download library (com.kaopu.download): what a click on a download does in each state.
package com.kaopu.download;

import android.content.Context;

import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadWorkerSupervisor;

public class BaseDownloadClickHelper<T extends BaseDownloadInfo> {

    protected T mDownloadInfo;
    protected Context mContext;

    public BaseDownloadClickHelper(IDownloadView<T> view) {
        mContext = view.getContext();
    }

    public T getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(T downloadInfo) {
        mDownloadInfo = downloadInfo;
    }

    public void onDownloadNewClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadFailedClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadPausedClick() {
        BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadingClick() {
        DownloadWorkerSupervisor.pauseDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadConnectingClick() {
        DownloadWorkerSupervisor.pauseDownloadTask(mContext, mDownloadInfo);
    }

    /** A queued download that is clicked again is taken off the queue. */
    public void onDownloadWaitClick() {
        DownloadWorkerSupervisor.cancelDownloadTask(mContext, mDownloadInfo);
    }

    public void onDownloadPausingClick() {
    }

    public void onDownloadCancelingClick() {
    }

    public void onDownloadedClick() {
    }

    public void onDownloadNoneClick() {
    }
}
