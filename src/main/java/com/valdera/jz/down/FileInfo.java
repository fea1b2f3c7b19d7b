/*
 * Mutable holder with no checks: every field starts at its Java default (null, 0, 0.0, false) and
 * changes only through its setter, which stores any value given, including null or a finished
 * count larger than length.
 */
package com.valdera.jz.down;

/**
 * One file download of FileDownloadThread: where from, where to, and how far it got.
 */
public class FileInfo {

    private String url;
    private String saveDir;
    private String fileName;
    private String saveUri;
    private int length;
    private int finished;
    private double speed;
    /**
     * Only a flag: setting it stops nothing by itself, it matters only where download code reads
     * isStop.
     */
    private boolean stop;
    private boolean downLoading;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveUri(String saveUri) {
        this.saveUri = saveUri;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }
}
