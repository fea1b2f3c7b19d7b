// Stand-in for the kaopu download library (com.kaopu.download): an HTTP download to saveDir + saveName that resumes a partial file with Range.
package com.kaopu.download;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.kaopu.download.BaseDownloadStateFactory.State;
import com.kaopu.download.abst.ADownloadWorker;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.kaopu.download.kernel.DownloadWorkerSupervisor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseDownloadWorker extends ADownloadWorker implements Runnable {

    /** Broadcast after each state change and during progress, with a copy of the info under INFO_KEY. */
    public static final String NOTIFY_VIEW_ACTION = "com.kaopu.core.download.BaseDownloadWorker.notify_view_action";
    public static final String INFO_KEY = "info_key";

    /** Told of every step of a download, on the task's thread. */
    public interface DownloadCallBack extends Parcelable {
        void onDownloadWait(String identification);

        void onDownloadStart(String identification, long fileSize);

        void onDownloadWorking(String identification, long downSize, long fileSize, int state);

        void onDownloadPausing(String identification);

        void onDownloadPaused(String identification);

        void onDownloadCanceling(String identification);

        void onDownloadCanceled(String identification);

        void onDownloadFailed(String identification);

        void onDownloadCompleted(String identification, String fileSavePath, long fileSize);
    }

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });
    private static final long NOTIFY_INTERVAL_NANOS = 200_000_000L;

    private final Context context;
    private final BaseDownloadInfo info;
    private boolean queued;
    private boolean ended;
    private volatile State request;

    public BaseDownloadWorker(Context context, BaseDownloadInfo info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public synchronized boolean start() {
        if (queued) {
            return false;
        }
        queued = true;
        change(State.WAIT);
        DownloadCallBack callBack = info.getCallBack();
        if (callBack != null) {
            callBack.onDownloadWait(info.getIdentification());
        }
        POOL.execute(this);
        return true;
    }

    @Override
    public synchronized boolean pause() {
        if (!queued || ended) {
            return false;
        }
        request = State.PAUSED;
        change(State.PAUSING);
        DownloadCallBack callBack = info.getCallBack();
        if (callBack != null) {
            callBack.onDownloadPausing(info.getIdentification());
        }
        return true;
    }

    /** Stops the download and deletes its partial file; the info goes back to NEW. */
    @Override
    public synchronized boolean cancle() {
        if (ended) {
            return false;
        }
        if (!queued) {
            end(State.NEW);
            return true;
        }
        request = State.NEW;
        change(State.CANCELING);
        DownloadCallBack callBack = info.getCallBack();
        if (callBack != null) {
            callBack.onDownloadCanceling(info.getIdentification());
        }
        return true;
    }

    @Override
    public void run() {
        if (request != null) {
            end(request);
            return;
        }
        proceed(State.CONNECT);
        File part = partFile();
        HttpURLConnection conn = null;
        try {
            part.getParentFile().mkdirs();
            long done = part.length();
            conn = (HttpURLConnection) backendUrl(info.getUrl()).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                end(State.FAILED);
                return;
            }
            long length = conn.getContentLengthLong();
            info.setfSize(length < 0 ? -1 : done + length);
            info.setdSize(done);
            DownloadCallBack callBack = info.getCallBack();
            if (callBack != null) {
                callBack.onDownloadStart(info.getIdentification(), info.getfSize());
            }
            proceed(State.DOWNLOADING);
            boolean complete = copy(conn.getInputStream(), part, done);
            end(complete ? State.DOWNLOADED : request);
        } catch (IOException e) {
            e.printStackTrace();
            end(State.FAILED);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Appends the body to the partial file until it ends (true) or a pause or cancel is asked (false). */
    private boolean copy(InputStream in, File part, long done) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(part, done > 0)) {
            byte[] buffer = new byte[8192];
            long startDone = done;
            long startTime = System.nanoTime();
            long lastNotify = 0;
            int len;
            while (request == null) {
                len = input.read(buffer);
                if (len == -1) {
                    return true;
                }
                out.write(buffer, 0, len);
                done += len;
                info.setdSize(done);
                long now = System.nanoTime();
                if (lastNotify == 0 || now - lastNotify >= NOTIFY_INTERVAL_NANOS) {
                    lastNotify = now;
                    info.setSpeed((done - startDone) * 1_000_000_000L / Math.max(1, now - startTime));
                    DownloadCallBack callBack = info.getCallBack();
                    if (callBack != null) {
                        callBack.onDownloadWorking(info.getIdentification(), done, info.getfSize(),
                                State.DOWNLOADING.getIntValue());
                    }
                    notifyView();
                }
            }
            return false;
        }
    }

    /** Puts the task in its last state (DOWNLOADED, PAUSED, FAILED or NEW after a cancel) and tells everyone. */
    private synchronized void end(State state) {
        if (ended) {
            return;
        }
        ended = true;
        String id = info.getIdentification();
        File part = partFile();
        if (state == State.DOWNLOADED) {
            File file = new File(info.getSaveDir(), info.getSaveName());
            file.delete();
            part.renameTo(file);
            info.setfSize(info.getdSize());
            info.setDownloadedTime(System.currentTimeMillis());
        } else if (state == State.NEW) {
            part.delete();
            info.setdSize(0);
        }
        DownloadWorkerSupervisor.removeDownloadWorker(id, this);
        change(state);
        DownloadCallBack callBack = info.getCallBack();
        if (callBack == null) {
            return;
        }
        if (state == State.DOWNLOADED) {
            callBack.onDownloadCompleted(id, new File(info.getSaveDir(), info.getSaveName()).getPath(), info.getfSize());
        } else if (state == State.PAUSED) {
            callBack.onDownloadPaused(id);
        } else if (state == State.NEW) {
            callBack.onDownloadCanceled(id);
        } else {
            callBack.onDownloadFailed(id);
        }
    }

    private File partFile() {
        return new File(info.getSaveDir(), info.getSaveName() + ".part");
    }

    /** A step of the running download, unless a pause or cancel was asked meanwhile. */
    private synchronized void proceed(State state) {
        if (request == null) {
            change(state);
        }
    }

    private void change(State state) {
        info.setState(state);
        notifyView();
    }

    /** Broadcasts a copy made through a Parcel, so receivers see this moment's state as in another process. */
    private void notifyView() {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(info, 0);
            parcel.setDataPosition(0);
            Parcelable copy = parcel.readParcelable(info.getClass().getClassLoader());
            Intent intent = new Intent(NOTIFY_VIEW_ACTION).setPackage(context.getPackageName());
            intent.putExtra(INFO_KEY, copy);
            context.sendBroadcast(intent);
        } finally {
            parcel.recycle();
        }
    }

    /** With the system property valdera.backend set, URLs of the app's backend hosts (*.example) go to it. */
    private static URL backendUrl(String url) throws IOException {
        URL target = new URL(url);
        String backend = System.getProperty("valdera.backend");
        if (backend != null && target.getHost().endsWith(".example")) {
            return new URL(backend + target.getFile());
        }
        return target;
    }
}
