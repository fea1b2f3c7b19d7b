/*
 * Defines how apps are listed, queried, scanned and installed. Loads and queries return jdeferred
 * Promises that resolve with app info or lists and reject with a Throwable. Path resolution,
 * installation and the installed check return directly.
 */
package com.valdera.jz.core.apps;

import android.content.Context;

import com.lody.virtual.remote.InstallResult;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;

import org.jdeferred.Promise;

import java.io.File;
import java.util.List;

public interface AppRepository {

    Promise<List<AppInfo>, Throwable, Void> loadInstalledApps(Context context);

    Promise<List<AppInfo>, Throwable, Void> loadAppsFromFile(Context context, File apkFile);

    Promise<AppInfo, Throwable, Void> queryApp(Context context, String appPackage);

    Promise<AppInfo, Throwable, Void> scanApp(Context context, String appPackage);

    Promise<List<AppData>, Throwable, Void> getAppDataList();

    String resolvePath(String apkPath);

    InstallResult installApp(AppInfoLite info);

    boolean isAppInstalled(String packageName, int userId);
}
