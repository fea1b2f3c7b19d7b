package com.valdera.jz.core.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.MultiplePackageAppData;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.ThreadUtils;

import org.jdeferred.Promise;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps of the device, of APK files and of the engine. Loads run in the background and their
 * promises answer on the main thread.
 */
public class AppInstaller {

    private final Context context;

    public AppInstaller(Context context) {
        this.context = context;
    }

    /**
     * The apps installed on the device, without system apps and this app.
     */
    public Promise<List<AppInfo>, Throwable, Void> loadInstalledApps(Context context) {
        return ThreadUtils.getDeferredManager().when(() -> {
            PackageManager pm = context.getPackageManager();
            List<AppInfo> list = new ArrayList<>();
            for (PackageInfo pkg : pm.getInstalledPackages(0)) {
                ApplicationInfo info = pkg.applicationInfo;
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !pkg.packageName.equals(context.getPackageName())) {
                    list.add(toAppInfo(pm, info, info.sourceDir));
                }
            }
            return list;
        });
    }

    /**
     * The APK files of a folder; files that are no APK are left out.
     */
    public Promise<List<AppInfo>, Throwable, Void> loadAppsFromDir(Context context, File dir) {
        return ThreadUtils.getDeferredManager().when(() -> {
            List<AppInfo> list = new ArrayList<>();
            File[] files = dir.listFiles((d, name) -> name.endsWith(".apk"));
            for (File file : files == null ? new File[0] : files) {
                AppInfo info = parseApk(context, file.getPath());
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        });
    }

    /**
     * Rejects with an IOException when the file is no APK.
     */
    public Promise<AppInfo, Throwable, Void> loadApkInfo(Context context, String apkPath) {
        return ThreadUtils.getDeferredManager().when(() -> {
            AppInfo info = parseApk(context, apkPath);
            if (info == null) {
                throw new IOException("not an apk: " + apkPath);
            }
            return info;
        });
    }

    /**
     * One tile per installed package and virtual user.
     */
    public Promise<List<AppData>, Throwable, Void> loadVirtualApps() {
        return ThreadUtils.getDeferredManager().when(() -> {
            List<AppData> list = new ArrayList<>();
            for (InstalledAppInfo info : VirtualCore.get().getInstalledApps()) {
                PackageAppData data = PackageDataCache.getInstance().getPackageData(info.packageName);
                if (data == null) {
                    // not installed for user 0 any more: the tiles of the other users still show it
                    data = new PackageAppData(context, info);
                }
                for (int userId : VirtualCore.get().getPackageInstalledUsers(info.packageName)) {
                    list.add(userId == 0 ? data : new MultiplePackageAppData(data, userId));
                }
            }
            return list;
        });
    }

    /**
     * Installs the app into the engine for user 0, from its APK file or, lacking one, from the
     * device.
     */
    public InstallResult addVirtualApp(AppInfoLite info) {
        return VirtualCore.get().installPackage(info.packageName, info.path);
    }

    /**
     * Installs a downloaded APK; an app already installed is updated.
     */
    public InstallResult installApp(AppInfoLite info) {
        return addVirtualApp(info);
    }

    public boolean removeVirtualApp(String packageName, int userId) {
        return VirtualCore.get().uninstallPackageAsUser(packageName, userId);
    }

    private static AppInfo parseApk(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm.getPackageArchiveInfo(path, 0);
        if (pkg == null) {
            return null;
        }
        // label and icon are read from the file
        pkg.applicationInfo.sourceDir = path;
        pkg.applicationInfo.publicSourceDir = path;
        return toAppInfo(pm, pkg.applicationInfo, path);
    }

    private static AppInfo toAppInfo(PackageManager pm, ApplicationInfo applicationInfo, String path) {
        AppInfo info = new AppInfo();
        info.packageName = applicationInfo.packageName;
        info.path = path;
        info.name = applicationInfo.loadLabel(pm);
        info.icon = applicationInfo.loadIcon(pm);
        return info;
    }
}
