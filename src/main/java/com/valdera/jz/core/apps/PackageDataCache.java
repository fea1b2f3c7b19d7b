/*
 * A process-wide cache of PackageAppData keyed by package name, filled on demand from the virtual
 * environment's installed-app info for user 0. getPackageData checks the map under its lock and
 * loads on a miss. loadPackageDataAsync runs that same lookup through the shared jdeferred manager
 * and passes the result to a callback.
 */
package com.valdera.jz.core.apps;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.app.App;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.verter.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class PackageDataCache {

    private final static PackageDataCache sInstance = new PackageDataCache();

    private final Map<String, PackageAppData> cache = new HashMap<>();

    private PackageAppData loadPackageData(String packageName) {
        // Only user 0 is queried, so a package installed for another virtual user comes back null.
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        if(info != null) {
            PackageAppData data = new PackageAppData(App.getInstance(), info);
            synchronized (cache) {
                cache.put(packageName, data);
                return data;
            }
        }
        // Misses are not cached, so a package that is not installed is looked up again on every
        // call.
        return null;
    }

    public PackageAppData getPackageData(String packageName) {
        // The lock is held across the load, so concurrent callers for any package wait. The
        // synchronized block in loadPackageData re-enters this same monitor.
        synchronized (cache) {
            PackageAppData data = cache.get(packageName);
            if(data == null) {
                data = loadPackageData(packageName);
            }
            return data;
        }
    }

    public void loadPackageDataAsync(String packageName, ResultCallback<PackageAppData> callback) {

        ThreadUtils.getDeferredManager().when(()->{
            // The callback receives null when the package has no installed info for user 0.
            return getPackageData(packageName);
        }).done(callback::onResult);
    }

    public static PackageDataCache getInstance() {
        return sInstance;
    }
}
