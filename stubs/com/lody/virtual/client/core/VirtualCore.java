// Stand-in for the virtual-app engine (com.lody.virtual, a host that can't be had): an in-memory table of the packages installed per virtual user.
package com.lody.virtual.client.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

/**
 * Guests run in the host's process here: the engine keeps which packages are installed for which
 * virtual users, and the callbacks the host registers.
 */
public final class VirtualCore {

    private static final VirtualCore sCore = new VirtualCore();

    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, InstalledAppInfo> apps = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> users = new HashMap<>();
    private Context context;
    private AppCallback appCallback;
    private TaskDescriptionDelegate taskDescriptionDelegate;

    public static VirtualCore get() {
        return sCore;
    }

    public void startup(Context context) {
        this.context = context.getApplicationContext();
        started.countDown();
    }

    public boolean isEngineLaunched() {
        return started.getCount() == 0;
    }

    /**
     * Blocks until startup has run.
     */
    public void waitForEngine() {
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public Context getContext() {
        return context;
    }

    public AppCallback getAppCallback() {
        return appCallback;
    }

    public void setAppCallback(AppCallback appCallback) {
        this.appCallback = appCallback;
    }

    public TaskDescriptionDelegate getTaskDescriptionDelegate() {
        return taskDescriptionDelegate;
    }

    public void setTaskDescriptionDelegate(TaskDescriptionDelegate taskDescriptionDelegate) {
        this.taskDescriptionDelegate = taskDescriptionDelegate;
    }

    /**
     * Installs the APK file for user 0. Without a readable file the package is taken from the
     * device, where it must be installed. A package already installed is replaced, its users kept.
     */
    public synchronized InstallResult installPackage(String packageName, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = apkPath == null ? null : pm.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
        if (pkg != null) {
            // resources of an archive are read from its file
            pkg.applicationInfo.sourceDir = apkPath;
            pkg.applicationInfo.publicSourceDir = apkPath;
        } else if (packageName != null) {
            try {
                pkg = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                return new InstallResult(packageName, "package not found: " + packageName);
            }
        } else {
            return new InstallResult(null, "not an apk: " + apkPath);
        }
        apps.put(pkg.packageName, new InstalledAppInfo(pkg.packageName, apkPath, pkg));
        Set<Integer> ids = users.get(pkg.packageName);
        if (ids == null) {
            users.put(pkg.packageName, ids = new TreeSet<>());
        }
        ids.add(0);
        return new InstallResult(pkg.packageName, null);
    }

    /**
     * Adds a user to a package already installed; false if it is not installed or has that user.
     */
    public synchronized boolean installPackageAsUser(int userId, String packageName) {
        Set<Integer> ids = users.get(packageName);
        return ids != null && ids.add(userId);
    }

    /**
     * Removes the package from one user, and from the engine with its last user.
     */
    public synchronized boolean uninstallPackageAsUser(String packageName, int userId) {
        Set<Integer> ids = users.get(packageName);
        if (ids == null || !ids.remove(userId)) {
            return false;
        }
        if (ids.isEmpty()) {
            users.remove(packageName);
            apps.remove(packageName);
        }
        VActivityManager.get().killAppByPkg(packageName, userId);
        return true;
    }

    public synchronized List<InstalledAppInfo> getInstalledApps() {
        return new ArrayList<>(apps.values());
    }

    public synchronized int[] getPackageInstalledUsers(String packageName) {
        Set<Integer> ids = users.get(packageName);
        if (ids == null) {
            return new int[0];
        }
        int[] result = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            result[i++] = id;
        }
        return result;
    }

    /**
     * The package's record if it is installed for that user, else null.
     */
    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int userId) {
        Set<Integer> ids = users.get(packageName);
        return ids != null && ids.contains(userId) ? apps.get(packageName) : null;
    }

    public synchronized boolean isAppInstalled(String packageName) {
        return apps.containsKey(packageName);
    }

    /**
     * Every installed guest can be launched here; null is no package.
     */
    public boolean isPackageLaunchable(String packageName) {
        return isAppInstalled(packageName);
    }

    /**
     * There is no 32-bit plugin beside this engine.
     */
    public boolean isRunOn32BitPlugin(String packageName) {
        return false;
    }

    public boolean is32BitEngineInstalled() {
        return false;
    }
}
