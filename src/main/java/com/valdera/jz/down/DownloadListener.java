/*
 * Callbacks for one download: progress with total length, bytes done and speed, plus finish, error
 * and pause.
 */
package com.valdera.jz.down;

public interface DownloadListener {
    void onFinished(FileInfo fileInfo);
    void onProgress(int length, int finished, double speed, FileInfo fileInfo);
    void onError(FileInfo fileInfo, String error);
    void onPaused(FileInfo fileInfo);
}
