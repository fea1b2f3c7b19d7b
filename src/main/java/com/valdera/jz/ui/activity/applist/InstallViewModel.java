package com.valdera.jz.ui.activity.applist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.open.MultiAppHelper;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.app.App;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.MultiplePackageAppData;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.core.apps.AppRepository2;
import com.valdera.jz.core.apps.PackageDataCache;
import com.valdera.jz.ui.base.BaseViewModel;

import j.c.g_2;
import j.c.j_2;
import j.c.m;
import j.c.p;

import java.util.List;

public class InstallViewModel extends BaseViewModel {
    private q<List<AppData>> appDataList;
    private q<AppData> latestAppData;
    private AppRepository2 installer;



    public LiveData<List<AppData>> getAppDataList() {
        if (appDataList == null) {
            appDataList = new q<>();
        }
        return appDataList;
    }

    public LiveData<AppData> getLatestAppData() {
        if (latestAppData == null) {
            latestAppData = new q<>();
        }
        return latestAppData;
    }

    public AppRepository2 getInstaller() {
        if (installer != null) {
            return installer;
        } else {
            initInstaller();
            return installer;
        }
    }

    public void initInstaller() {
        if (installer == null) {
            installer = new AppRepository2(App.getInstance());
        }
    }

    public void installApp(AppInfoLite info) {
        class MyResult {
            private PackageAppData packageData;
            private int userId;
        }
        final MyResult result = new MyResult();
         ThreadUtils.getDeferredManager().f(() -> {
             InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(info.packageName, 0);
             if (installedAppInfo != null) {
                 result.userId = MultiAppHelper.installExistedPackage(installedAppInfo);
             } else {
                 if (!installer.addVirtualApp(info).isSuccess)
                     throw new IllegalStateException();
             }
         }).h((nres) -> {
             result.packageData = PackageDataCache.getInstance().getPackageData(info.packageName);
         }).n((r) -> {
             if (result.userId == 0) {
                AppData data = result.packageData;
                 data.isLoading = true;
                 data.type = 0;
                 latestAppData.p(data);
                 finishLoading(data);
             } else {
                 AppData data = new MultiplePackageAppData(result.packageData, result.userId);
                 data.isLoading = true;
                 data.type = 0;
                 latestAppData.p(data);
                 finishLoading(data);
             }
         });
    }

    private void finishLoading(AppData data) {
        ThreadUtils.getDeferredManager().f(() -> {
            long startTime = System.currentTimeMillis();
            long delTime = System.currentTimeMillis() - startTime;
            if (delTime < 1500L) {
                try {
                    Thread.sleep(1500L - delTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).n((nres) -> {
            if (data instanceof PackageAppData) {
                AppData mAppData = (PackageAppData) data;
                mAppData.isLoading = false;
                mAppData.isFirstOpen = true;
            } else if (data instanceof MultiplePackageAppData) {
                AppData mAppData = (MultiplePackageAppData) data;
                mAppData.isLoading = false;
                mAppData.isFirstOpen = true;
            }
            data.type = 1;
            latestAppData.p(data);
        });
    }

    public void loadAppList() {
        installer.loadVirtualApps().n(new g_2<List<AppData>>() {
            @Override
            public void b(List<AppData> list) {
                appDataList.p(list);
            }
        }).j(new j_2<Throwable>() {
            @Override
            public void b(Throwable throwable) {
                appDataList.p(null);
            }
        });
    }

    public void runDelayedTask() {
        ThreadUtils.getDeferredManager().f(new Runnable() {
            @Override
            public void run() {
                ThreadUtils.sleep(2000L);
            }
        }).n(new g_2<Void>() {
            @Override
            public void b(Void aVoid) {
            }
        }).j(new j_2<Throwable>() {
            @Override
            public void b(Throwable throwable) {
            }
        }).a(new m<Void>() {
            @Override
            public void b(Void aVoid) {
            }
        }).g(new j.c.a_2<Void, Throwable>() {
            @Override
            public void b(p.a_2 stage, Void resolved, Throwable rejected) {
            }
        });
    }
}
