// Stand-in for the kaopu download library (com.kaopu.download): keeps the download tasks by identification.
package com.kaopu.download.kernel;

import android.content.Context;

import com.kaopu.download.BaseDownloadWorker;
import com.kaopu.download.abst.ADownloadWorker;

import java.util.HashMap;
import java.util.Map;

public class DownloadWorkerSupervisor {

    private static final Map<String, ADownloadWorker> WORKERS = new HashMap<>();
    private static final Map<String, BaseDownloadInfo> INFOS = new HashMap<>();

    /** The task of this download: the queued or running one, else a new one over the given info. */
    public static synchronized ADownloadWorker createDownloadWorker(Context context, BaseDownloadInfo info) {
        ADownloadWorker worker = WORKERS.get(info.getIdentification());
        if (worker == null) {
            worker = new BaseDownloadWorker(context.getApplicationContext(), info);
            WORKERS.put(info.getIdentification(), worker);
            INFOS.put(info.getIdentification(), info);
        }
        return worker;
    }

    public static synchronized ADownloadWorker getDownloadWorkerById(String identification) {
        return WORKERS.get(identification);
    }

    /** The info last handed to a task of this identification. */
    public static synchronized BaseDownloadInfo getDownloadInfo(String identification) {
        return INFOS.get(identification);
    }

    /** Called by a task when it has stopped. */
    public static synchronized void removeDownloadWorker(String identification, ADownloadWorker worker) {
        WORKERS.remove(identification, worker);
    }

    public static boolean addNewDownloadTask(Context context, BaseDownloadInfo info) {
        return createDownloadWorker(context, info).start();
    }

    public static boolean pauseDownloadTask(Context context, BaseDownloadInfo info) {
        ADownloadWorker worker = getDownloadWorkerById(info.getIdentification());
        return worker != null && worker.pause();
    }

    public static boolean cancelDownloadTask(Context context, BaseDownloadInfo info) {
        return createDownloadWorker(context, info).cancle();
    }
}
