// Stand-in for the virtual-app engine's activity manager (com.lody.virtual, a host that can't be had): records launches and fires the host's callbacks.
package com.lody.virtual.client.ipc;

import android.app.ActivityManager;
import android.app.Application;

import com.lody.virtual.client.core.AppCallback;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.hook.delegate.TaskDescriptionDelegate;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A launch starts no guest code here: it is recorded with the task label the host gives it, and
 * the first launch of a (package, user) process runs the host's application callbacks, with the
 * host application standing for the guest's.
 */
public class VActivityManager {

    private static final VActivityManager sInstance = new VActivityManager();

    private final List<Launch> launches = new ArrayList<>();
    private final Set<String> running = new HashSet<>();

    public static VActivityManager get() {
        return sInstance;
    }

    public boolean launchApp(int userId, String packageName) {
        VirtualCore core = VirtualCore.get();
        InstalledAppInfo info = core.getInstalledAppInfo(packageName, userId);
        if (info == null) {
            return false;
        }
        Launch launch = new Launch(packageName, userId);
        boolean newProcess;
        synchronized (this) {
            launches.add(launch);
            newProcess = running.add(packageName + ":" + userId);
        }
        Application app = (Application) core.getContext();
        AppCallback callback = core.getAppCallback();
        if (newProcess && callback != null) {
            callback.beforeStartApplication(packageName, packageName, app);
            callback.beforeApplicationCreate(packageName, packageName, app);
            callback.afterApplicationCreate(packageName, packageName, app);
        }
        CharSequence label = info.getApplicationInfo(userId).loadLabel(app.getPackageManager());
        ActivityManager.TaskDescription td = new ActivityManager.TaskDescription(label.toString());
        TaskDescriptionDelegate delegate = core.getTaskDescriptionDelegate();
        launch.taskDescription = delegate == null ? td : delegate.getTaskDescription(td);
        return true;
    }

    public synchronized void killAppByPkg(String packageName, int userId) {
        running.remove(packageName + ":" + userId);
    }

    public synchronized List<Launch> getLaunches() {
        return new ArrayList<>(launches);
    }

    public static class Launch {
        public final String packageName;
        public final int userId;
        public ActivityManager.TaskDescription taskDescription;

        Launch(String packageName, int userId) {
            this.packageName = packageName;
            this.userId = userId;
        }
    }
}
