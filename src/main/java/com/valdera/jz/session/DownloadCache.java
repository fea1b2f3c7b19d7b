/*
 * Keeps the APK path of each package being downloaded, keyed by package name, in one shared
 * instance backed by a concurrent map.
 */
package com.valdera.jz.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The APK path of each package that is being downloaded.
 */
public class DownloadCache {

    private static final DownloadCache INSTANCE = new DownloadCache();

    private final Map<String, String> apkPaths = new ConcurrentHashMap<>();

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    /**
     * A second call for a package that is already present keeps the first path until remove is
     * called.
     */
    public void addIfAbsent(String packageName, String apkPath) {
        apkPaths.putIfAbsent(packageName, apkPath);
    }

    public void remove(String packageName) {
        apkPaths.remove(packageName);
    }
}
