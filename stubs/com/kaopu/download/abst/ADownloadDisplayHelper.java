// Stand-in for the kaopu download library (com.kaopu.download): shows a view's download and follows its state broadcasts.
package com.kaopu.download.abst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.kaopu.download.BaseDownloadWorker;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;

public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {

    protected IDownloadView<T> mDownloadView;
    private BroadcastReceiver receiver;

    public ADownloadDisplayHelper(IDownloadView<T> view) {
        mDownloadView = view;
    }

    public abstract T getDownloadInfo();

    public abstract void setDownloadInfo(T info);

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadConnectDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadNoneDisplay();

    /** Hands each broadcast info of the view's own download to the view's setDownloadInfo. */
    @SuppressWarnings("unchecked")
    public void registerDownloadReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                T info = (T) intent.getParcelableExtra(BaseDownloadWorker.INFO_KEY);
                if (info != null && mDownloadView.checkDownloadState(info)) {
                    mDownloadView.setDownloadInfo(info);
                }
            }
        };
        IntentFilter filter = new IntentFilter(BaseDownloadWorker.NOTIFY_VIEW_ACTION);
        Context context = mDownloadView.getContext();
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterDownloadReceiver() {
        if (receiver != null) {
            mDownloadView.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
