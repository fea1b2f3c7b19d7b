// Stand-in for the kaopu download library (com.kaopu.download): starts download tasks.
package com.kaopu.download;

import android.content.Context;

import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadWorkerSupervisor;

public class BaseDownloadOperate {

    public static boolean addNewDownloadTask(Context context, BaseDownloadInfo info) {
        return DownloadWorkerSupervisor.addNewDownloadTask(context, info);
    }
}
