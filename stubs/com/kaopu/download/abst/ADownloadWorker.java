// Stand-in for the kaopu download library (com.kaopu.download): one download task.
package com.kaopu.download.abst;

public abstract class ADownloadWorker {

    /** Queues the download; false when it is already queued or running. */
    public abstract boolean start();

    public abstract boolean pause();

    public abstract boolean cancle();
}
