// Stand-in for the kaopu download library (com.kaopu.download): a view that shows one download.
package com.kaopu.download.intf;

import android.content.Context;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.kernel.BaseDownloadInfo;

public interface IDownloadView<T extends BaseDownloadInfo> {

    /** True when a broadcast info is the download this view shows. */
    boolean checkDownloadState(T info);

    BaseDownloadStateFactory.State getState();

    T getDownloadInfo();

    void setDownloadInfo(T info);

    void cancel();

    void pause();

    Context getContext();
}
