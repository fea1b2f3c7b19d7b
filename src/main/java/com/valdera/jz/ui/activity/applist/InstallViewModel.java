/*
 * Installs an app into the virtual environment and reports it through latestAppData in two steps.
 * First it emits the app with isLoading true and type 0, then about 1.5 s later the same object
 * with isLoading false, isFirstOpen true and type 1. installApp chains three deferred stages:
 * install or re-add the package, look up its PackageAppData, then publish. loadAppList fills
 * appDataList with the virtual apps. The LiveData fields and the installer are created lazily by
 * their getters, and the install and list methods use them directly.
 */
package com.valdera.jz.ui.activity.applist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.open.MultiAppHelper;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.app.App;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.MultiplePackageAppData;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.core.apps.AppInstaller;
import com.valdera.jz.core.apps.PackageDataCache;
import com.valdera.jz.ui.base.BaseViewModel;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.Promise;

import java.util.List;

public class InstallViewModel extends BaseViewModel {
    private MutableLiveData<List<AppData>> appDataList;
    private MutableLiveData<AppData> latestAppData;
    private AppInstaller installer;



    public LiveData<List<AppData>> getAppDataList() {
        if (appDataList == null) {
            appDataList = new MutableLiveData<>();
        }
        return appDataList;
    }

    public LiveData<AppData> getLatestAppData() {
        if (latestAppData == null) {
            latestAppData = new MutableLiveData<>();
        }
        return latestAppData;
    }

    /**
     * Creates the installer from the application instance on first use; installApp and loadAppList
     * read the field directly, so this or initInstaller must run first.
     */
    public AppInstaller getInstaller() {
        if (installer != null) {
            return installer;
        } else {
            initInstaller();
            return installer;
        }
    }

    public void initInstaller() {
        if (installer == null) {
            installer = new AppInstaller(App.getInstance());
        }
    }

    public void installApp(AppInfoLite info) {
        // Lambdas can capture only effectively final locals, so the three stages pass results
        // through fields of this single holder object.
        class MyResult {
            private PackageAppData packageData;
            private int userId;
        }
        final MyResult result = new MyResult();
         ThreadUtils.getDeferredManager().when(() -> {
             // Looks up an existing install of the package under user 0 in the virtual
             // environment.
             InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(info.packageName, 0);
             if (installedAppInfo != null) {
                 // A package already present gets a further copy through MultiAppHelper, and the
                 // returned user id is kept for the done stage.
                 result.userId = MultiAppHelper.installExistedPackage(installedAppInfo);
             } else {
                 // A fresh install leaves userId at 0. A failed add throws, which rejects the
                 // promise so the then and done stages do not run.
                 if (!installer.addVirtualApp(info).isSuccess)
                     throw new IllegalStateException();
             }
         }).then((nres) -> {
             result.packageData = PackageDataCache.getInstance().getPackageData(info.packageName);
         }).done((r) -> {
             // userId 0 publishes the cached package data as is; any other id wraps it in a
             // MultiplePackageAppData for that user. Both paths emit the loading state and then
             // hand off to finishLoading.
             if (result.userId == 0) {
                AppData data = result.packageData;
                 data.isLoading = true;
                 data.type = 0;
                 // latestAppData must already exist, which means getLatestAppData was called
                 // before the install finished.
                 latestAppData.setValue(data);
                 finishLoading(data);
             } else {
                 AppData data = new MultiplePackageAppData(result.packageData, result.userId);
                 data.isLoading = true;
                 data.type = 0;
                 latestAppData.setValue(data);
                 finishLoading(data);
             }
         });
    }

    /**
     * Keeps the loading state visible for a while, then emits the same AppData again in its
     * finished state.
     */
    private void finishLoading(AppData data) {
        ThreadUtils.getDeferredManager().when(() -> {
            long startTime = System.currentTimeMillis();
            // The elapsed time is read right after startTime, so delTime is about 0 and the wait
            // comes to roughly 1500 ms.
            long delTime = System.currentTimeMillis() - startTime;
            if (delTime < 1500L) {
                try {
                    Thread.sleep(1500L - delTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).done((nres) -> {
            if (data instanceof PackageAppData) {
                data.isLoading = false;
                data.isFirstOpen = true;
            } else if (data instanceof MultiplePackageAppData) {
                data.isLoading = false;
                data.isFirstOpen = true;
            }
            // Type 1 is set for any AppData, including one that matches neither branch above.
            data.type = 1;
            latestAppData.setValue(data);
        });
    }

    /**
     * Publishes the virtual app list, or null on failure, so observers can tell a failure from an
     * empty list; getAppDataList and the installer must have been set up first.
     */
    public void loadAppList() {
        installer.loadVirtualApps().done(new DoneCallback<List<AppData>>() {
            @Override
            public void onDone(List<AppData> list) {
                appDataList.setValue(list);
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
                appDataList.setValue(null);
            }
        });
    }

    /**
     * Waits 2 s inside a deferred task; every callback is empty, so nothing observable follows.
     */
    public void runDelayedTask() {
        ThreadUtils.getDeferredManager().when(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(2000L);
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void aVoid) {
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable throwable) {
            }
        }).progress(new ProgressCallback<Void>() {
            @Override
            public void onProgress(Void aVoid) {
            }
        }).always(new org.jdeferred.AlwaysCallback<Void, Throwable>() {
            @Override
            public void onAlways(Promise.State stage, Void resolved, Throwable rejected) {
            }
        });
    }
}
