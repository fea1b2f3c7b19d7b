package com.solmevel.data.token;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solmevel.data.net.repository.PreRepository;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.AppInfo;
import com.solmevel.data.xandroid.bean.XPreListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the preset list from preApp.php. Its apps are of two kinds (AppInfo.AppType): the preset
 * entries of the home grid and the recommended apps of the app picker. A request is answered from
 * the kept list, or after the next fetch; callbacks always run on the main thread and get a list
 * (empty when the fetch failed).
 */
public class PreListStore {

    public static final int TYPE_PRESET = 1;
    public static final int TYPE_APP = 2;

    private static final PreListStore INSTANCE = new PreListStore();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Waiting> waiting = new ArrayList<>();
    private XPreListInfo preListInfo;
    private boolean loading;

    public static PreListStore getInstance() {
        return INSTANCE;
    }

    /** Starts a fetch unless one is under way. */
    public synchronized void preload() {
        if (loading) {
            return;
        }
        loading = true;
        try {
            PreRepository.fetchPreList();
        } catch (Exception e) {
            Log.e("PreListStore", "fetch failed", e);
            setPreListInfo(null);
        }
    }

    /** The fetch's result (null when it failed): kept, and handed to every waiting request. */
    public synchronized void setPreListInfo(XPreListInfo info) {
        preListInfo = info;
        loading = false;
        for (Waiting w : waiting) {
            deliver(w.type, w.callback);
        }
        waiting.clear();
    }

    /** A refused fetch: the kept list (or none) stays, and is handed to every waiting request. */
    public synchronized void keepPreListInfo() {
        setPreListInfo(preListInfo);
    }

    public void requestPreList(UserInfoCallback<List<AppInfo>> callback) {
        request(TYPE_PRESET, callback);
    }

    public void requestAppList(UserInfoCallback<List<AppInfo>> callback) {
        request(TYPE_APP, callback);
    }

    private synchronized void request(int type, UserInfoCallback<List<AppInfo>> callback) {
        if (preListInfo != null) {
            deliver(type, callback);
            return;
        }
        waiting.add(new Waiting(type, callback));
        preload();
    }

    private void deliver(int type, UserInfoCallback<List<AppInfo>> callback) {
        List<AppInfo> list = new ArrayList<>();
        if (preListInfo != null && preListInfo.AppList != null) {
            for (AppInfo app : preListInfo.AppList) {
                if (app.getAppType() == type) {
                    list.add(app);
                }
            }
        }
        main.post(() -> callback.onResult(list));
    }

    private static class Waiting {
        final int type;
        final UserInfoCallback<List<AppInfo>> callback;

        Waiting(int type, UserInfoCallback<List<AppInfo>> callback) {
            this.type = type;
            this.callback = callback;
        }
    }
}
