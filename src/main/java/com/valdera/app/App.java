/*
 * Stores itself as the static instance, lets the SDK base class start, then sets up utilities,
 * preferences, channel info, the heartbeat, the virtual engine with its task-description and
 * lifecycle callbacks, the camera callback, and the two status pages.
 */
package com.valdera.app;

import com.blankj.utilcode.util.Utils;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.my.MeiYanManager;
import com.obnovan.libxx.XxModel;
import com.solmevel.base.veiw.load.ErrorCallback;
import com.solmevel.base.veiw.load.LoadingCallback;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.constants.PrefKeys;
import com.solmevel.data.token.heartbeat.HeartbeatManager;
import com.solmevel.libcommon.ui.load.core.LoadManager;
import com.valdera.jz.util.SharedPrefs;
import com.valdera.jz.verter.AppLifecycleCallback;
import com.valdera.jz.verter.CameraAppCallbck;
import com.valdera.jz.verter.UserTaskDescriptionDelegate;

import jonathanfinerty.once.Once;

import ong.sdksuper.api.application.SDKSuperApplication;

/**
 * The application: the SDK's start-up runs in super.onCreate, then the app's own pieces that
 * nothing else starts.
 */
public class App extends SDKSuperApplication {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance already returns this object while the SDK's
        // start-up runs.
        instance = this;
        super.onCreate();
        // Utils.init comes first of the app's own steps, since helpers such as PreferenceUtils
        // open files through Utils.getApp().
        Utils.init(this);
        SharedPrefs.init(this, PrefKeys.PREF_FILE_NAME);
        ChannelInfo.getInstance().init(this);
        HeartbeatManager.INSTANCE.init();
        XxModel.init(this);
        Once.initialise(this);
        VirtualCore.get().startup(this);
        VirtualCore.get().setTaskDescriptionDelegate(new UserTaskDescriptionDelegate());
        VirtualCore.get().setAppCallback(new AppLifecycleCallback());
        MeiYanManager.INSTANCE.setCameraCallBack(new CameraAppCallbck());
        // LoadManager.getCallback throws IllegalStateException for a class not added here, so both
        // pages must be registered before any screen asks to show them.
        LoadManager.getDefault().addCallback(new LoadingCallback());
        LoadManager.getDefault().addCallback(new ErrorCallback());
    }
}
