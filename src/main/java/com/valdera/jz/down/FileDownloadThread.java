/*
 * Downloads one FileInfo on its own thread. A first GET reads the content length and creates the
 * save directory. A second GET with a Range header starting at the already-finished byte count
 * appends into "<fileName>-temp", which is renamed to fileName when the stream ends. After each
 * chunk, the byte count and speed are stored in fileInfo and sent through a Handler to onProgress.
 * Finish, pause and error callbacks run directly on this thread. Pausing is cooperative: while
 * fileInfo.isStop() is true, the read loop sleeps in 300 ms steps with the connection still open.
 */
package com.valdera.jz.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadThread extends Thread {
    private Context context;
    /**
     * 文件信息bean类
     */
    private FileInfo fileInfo = null;
    //已经下载完成的大小
    private int downloaded = 0;
    private DownloadListener listener;
    //块的开始及结尾
    private long blockEnd;
    private long blockStart;
    //暂停
    private boolean paused = false;

    public FileDownloadThread(Context context, FileInfo fileInfo, DownloadListener downloadListener) {
        this.context = context;
        this.fileInfo = fileInfo;
        this.listener = downloadListener;
        // The item is marked as downloading as soon as the thread object is built, before start()
        // is called.
        fileInfo.setDownLoading(true);
    }

    /**
     * Reads the total size with a plain GET and stores it in fileInfo. Failures go to onError
     * instead of being thrown; the length then stays unchanged and false is returned.
     */
    private boolean prepareDownload() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(fileInfo.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            int length = -1;
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                length = conn.getContentLength();
            }
            // Stays -1 for any non-200 response, and getContentLength also returns -1 when the
            // size is unknown. Both cases report an error.
            if (length <= 0) {
                listener.onError(fileInfo, "连接失败");
                return false;
            }
            File file = new File(fileInfo.getSaveDir());
            if (!file.exists()) file.mkdirs();
            //设置文件的长度
            fileInfo.setLength(length);
            return true;
        } catch (Exception e){
            listener.onError(fileInfo, e.toString());
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {try { conn.disconnect(); } catch (Exception e) { e.printStackTrace(); }}
        }
    }
    /**
     * Created during construction, so this no-argument Handler binds to the Looper of the
     * constructing thread. That thread must have a Looper, and onProgress runs on it.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //下载时
                case 291:
                    if (listener != null) {
                        FileInfo fileInfo = (FileInfo) msg.obj;
                        listener.onProgress(fileInfo.getLength(), fileInfo.getFinished(),fileInfo.getSpeed(), fileInfo);
                    }
            }
        }
    };
    @Override
    public void run() {
        Looper.prepare();
        // On failure onError has already been called, and the thread ends here.
        if (!prepareDownload()) return;
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
            conn.setRequestMethod("GET");//设置请求方法
            conn.setDoInput(true);
            conn.setConnectTimeout(15*1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            int start = fileInfo.getFinished();
            // 设置获取实体数据的范围
            String value = "bytes=" + start + "-" + fileInfo.getLength();
            conn.setRequestProperty("Range", value);
            final File file = new File(fileInfo.getSaveDir(), fileInfo.getFileName() + "-temp");
            fileInfo.setSaveUri(file.getAbsolutePath());
            // "rwd" writes file content synchronously to storage. Seeking to start makes a resumed
            // download continue where it stopped.
            raf = new RandomAccessFile(file, "rwd");
            raf.seek(start);
            downloaded += fileInfo.getFinished();
            // 请求部分数据成功 响应码206  成功返回数据码200
            // A 200 carries the whole file, which is what a request from offset 0 asks for.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL || (code == HttpURLConnection.HTTP_OK && start == 0)) { // 响应码206
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024 * 4];
                int len;
                long startTime = System.nanoTime();
                while ((len = inputStream.read(buffer)) != -1) {
                    // onPaused fires once per pause. The chunk already read is written after the
                    // wait loop ends.
                    if (fileInfo.isStop()) {
                        fileInfo.setDownLoading(false);
                        listener.onPaused(fileInfo);
                    }
                    while (fileInfo.isStop()) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    raf.write(buffer, 0, len);
                    downloaded = downloaded + len;
                    fileInfo.setFinished(downloaded);
                    long endTime = System.nanoTime();
                    // 下载速度（MB/s）
                    double speed = len * (1000000000.0 / (1024 * 1024)) / (endTime - startTime + 1);
                    fileInfo.setSpeed(speed);
                    Message message = new Message();
                    message.what = 291;
                    message.obj = fileInfo;
                    uiHandler.sendMessage(message);
                    startTime = endTime;
                }
                // Runs only after the stream is fully read. saveUri then points to the final name
                // instead of the temp file.
                file.renameTo(new File(fileInfo.getSaveDir(), fileInfo.getFileName()));
                fileInfo.setSaveUri(new File(fileInfo.getSaveDir(), fileInfo.getFileName()).getAbsolutePath());
                fileInfo.setDownLoading(false);
                listener.onFinished(fileInfo);
            } else {
                fileInfo.setDownLoading(false);
                listener.onError(fileInfo, "连接失败");
            }
        } catch (Exception e) {
            // Exceptions from either connection or the file are reported through onError rather
            // than thrown.
            listener.onError(fileInfo,e.toString());
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
            if (raf != null) try { raf.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        // After the download this thread runs the messages already queued on its Looper, then ends.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
