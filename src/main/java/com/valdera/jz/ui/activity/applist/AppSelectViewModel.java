/*
 * Loads app lists for a selection screen and exposes each one as LiveData. loadAppInfos and
 * loadAppDataList share one AppInstaller, which is created from the first context passed in. Each
 * starts an asynchronous load whose done callback lands in the AppListCallback methods, and those
 * push the list into the matching LiveData. loadXAppInfos instead asks PreListStore for a list and
 * sets it from an anonymous callback. Repeated calls return the same LiveData object, so observers
 * stay attached while a new load replaces the value.
 */
package com.valdera.jz.ui.activity.applist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.token.PreListStore;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.core.apps.AppInstaller;
import com.valdera.jz.callback.AppListCallback;
import com.valdera.jz.ui.base.BaseViewModel;

import java.io.File;
import java.util.List;

public class AppSelectViewModel extends BaseViewModel implements AppListCallback {
    private static final String SELECT_FROM_KEY = "key_select_from";
    private MutableLiveData<List<AppInfo>> appInfos;
    private MutableLiveData<List<AppData>> appDatas;
    private MutableLiveData<List<com.solmevel.data.xandroid.bean.AppInfo>> xAppInfos;
    private AppInstaller installer;



    /**
     * Lists the apps in the folder named by the launching intent when one is given, and otherwise
     * the apps installed on the device. The LiveData is created before the load starts, so
     * onAppInfoList always has a target.
     */
    public LiveData<List<AppInfo>> loadAppInfos(Context context) {
        if (appInfos == null)
            appInfos = new MutableLiveData<>();
        if (installer == null)
            installer = new AppInstaller(context);
        File specificDir = getSelectFromFile(context);
        if (specificDir == null)
            installer.loadInstalledApps(context).done(this::onAppInfoList);
        else
            installer.loadAppsFromDir(context, specificDir).done(this::onAppInfoList);
        return appInfos;
    }

    public LiveData<List<com.solmevel.data.xandroid.bean.AppInfo>> loadXAppInfos(Context context) {
        if (xAppInfos == null)
            xAppInfos = new MutableLiveData<>();
        PreListStore.getInstance().requestAppList(new UserInfoCallback<List<com.solmevel.data.xandroid.bean.AppInfo>>() {
            @Override
            public void onResult(List<com.solmevel.data.xandroid.bean.AppInfo> list) {
                // LiveData.setValue must run on the main thread, so this relies on PreListStore
                // delivering the result there.
                xAppInfos.setValue(list);
            }
        });

        return xAppInfos;
    }

    public LiveData<List<AppData>> loadAppDataList(Context context) {
        if (appDatas == null)
            appDatas = new MutableLiveData<>();
        if (installer == null)
            installer = new AppInstaller(context);
        installer.loadVirtualApps().done(this::onAppDataList);
        return appDatas;
    }

    /**
     * Receives the result of either load started in loadAppInfos; setValue means this must be
     * called on the main thread.
     */
    @Override
    public void onAppInfoList(List<AppInfo> list) {
        appInfos.setValue(list);
    }

    @Override
    public void onAppDataList(List<AppData> list) {
        appDatas.setValue(list);
    }

    /**
     * The folder named by the starting intent's extra SELECT_FROM_KEY, or null.
     */
    private File getSelectFromFile(Context context) {
        // Only an Activity carries a starting intent. Any other Context, or an intent without
        // extras, makes this return null, and installed apps are listed instead.
        Bundle data = context instanceof Activity ? ((Activity) context).getIntent().getExtras() : null;
        String specificInstallPath = data == null ? null : data.getString(SELECT_FROM_KEY);
        if (specificInstallPath == null)
            return null;
        return new File(specificInstallPath);
    }
}
