/*
 * Runs the home screen: a four-column launcher grid of virtual apps, preset entries and an add
 * button, plus an ad banner, an update dialog and a pop-up ad. onCreate shows a loading state,
 * registers two broadcast receivers and an EventBus subscription, and builds the grid. Then
 * initmodel asks InstallViewModel for the installed apps, and its observer merges them with a
 * preset list from PreListStore before handing the result to the adapter. A tap on a tile starts a
 * package download, opens a web or VIP page, opens the camera screen, or launches a virtual app
 * after login and permission checks. onDestroy releases the receivers, the EventBus registration
 * and the SDK session that onCreate set up.
 */
package com.valdera.jz.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.client.ipc.VPackageManager;
import com.lody.virtual.helper.compat.BuildCompat;
import com.lody.virtual.helper.compat.PermissionCompat;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.server.bit32.V32BitHelper;
import com.solmevel.base.veiw.load.ErrorCallback;
import com.solmevel.base.veiw.load.LoadingCallback;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.event.VipEvent;
import com.solmevel.data.user.AdDistributor;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.net.repository.CollectReporter;
import com.solmevel.data.net.repository.UpdateRepository;
import com.solmevel.data.token.PreListStore;
import com.solmevel.data.xandroid.bean.AppInfo;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.solmevel.libcommon.ui.load.core.LoadService;
import com.solmevel.libcommon.view.loading.callback.Callback;
import com.valdera.R;
import com.valdera.jz.adapter.HeaderFooterAdapter;
import com.valdera.jz.bean.AddAppButton;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.EmptyAppData;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.core.LineMyOperaReceiver;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.decoration.SpaceItemDecoration;
import com.valdera.jz.download.bean.ApkDownloadInfo;
import com.valdera.jz.launcher.adapter.LauncherAdapter;
import com.valdera.jz.session.DownloadCache;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.ui.activity.applist.InstallViewModel;
import com.valdera.jz.ui.base.PJBaseActivity;
import com.valdera.jz.ui.dialog.AdDialog;
import com.valdera.jz.ui.dialog.UpdateDialog;
import com.valdera.jz.util.ApkUtils;
import com.valdera.jz.util.SharedPrefs;
import com.valdera.jz.widgets.LauncherItemView;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ong.sdksuper.api.open.TMSDKSuper;

/**
 * 主业务界面
 */
public class WxMainActivity extends PJBaseActivity implements OnBannerListener, Callback.OnReloadListener {

    /**
     * 两次返回间隔时间 - 离开
     */
    private static final long EXIT_APP_TIME_INTERVAL = 3000;
    /**
     * 启动器
     */
    private RecyclerView mLauncherView;
    /**
     * Holds the grid's item list and its editMode flag, which the tap listener, both LiveData
     * observers, the icon receiver and the back-key handler all read or change.
     */
    private LauncherAdapter launcherAdapter;
    /**
     * 启动器视图模型
     */
    private InstallViewModel installViewModel;

    /**
     * Visible only when AdDistributor returns at least one banner ad; otherwise showBanner sets it
     * to GONE.
     */
    private Banner banner;

    /**
     * 最后一次单击时间
     */
    private long clickBackTime = 0;
    /**
     * Stays null until the asynchronous reply in updateVersion carries version info.
     */
    private UpdateDialog updateDialog;
    /**
     * Registered on VirtualCore's context by register() and released from that same context by
     * unRegister().
     */
    private LineMyOperaReceiver lineMyOperaReceiver;
    /**
     * Moves from the loading state set in onCreate to either the error state or the success state,
     * chosen by the app-list observer.
     */
    private LoadService loadService;
    private View posView;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing 0 for both animations suppresses the transition into this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxmain);

        // The loading callback stays visible until the app-list observer calls showSuccess or
        // switches to ErrorCallback.
        loadService = getloadService(this);
        loadService.showCallback(LoadingCallback.class);
        // The request is asynchronous, so the dialog it may create usually does not exist yet when
        // the pop-ad check below runs.
        updateVersion();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yxfw.ygjsdk.visual.quit");
        intentFilter.addAction("install_success");
        // One receiver serves both actions; it only acts on intents that carry a "data" extra with
        // icon bytes.
        mReceiver = new UpdataBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED, available from Android 13, keeps broadcasts from other apps
            // from reaching this receiver.
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }

        // Enables the two onEvent subscribers below; onDestroy removes the registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Must run before initLaunchpad and showBanner, which use the views it looks up.
        bindViews();
        initLaunchpad();
        // Runs after initLaunchpad because its observers write into launcherAdapter.
        initmodel();
        showBanner();
        // The pop ad is skipped only when an update dialog already exists and reports an update in
        // progress; a null dialog counts as no update.
        if (updateDialog != null) {
            if (!updateDialog.isUpdating()) {
                showPopAd();
            }
        } else {
            showPopAd();
        }
        saveWelcome();
        register();
        // Opens the camera screen on every creation of this activity, as well as from the camera
        // tile.
        toCamera();
    }

    @Override
    protected void onDestroy() {
        // Each release here pairs with a registration in onCreate; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unRegister();
        unregisterReceiver(mReceiver);
        SuperSdkManager.getInstance().finishSdk();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        mLauncherView = findViewById(R.id.home_launcher);
        banner = findViewById(R.id.banner);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initLaunchpad() {
        // Tells RecyclerView that its own size does not depend on the adapter's content, so item
        // changes do not force a full re-layout.
        mLauncherView.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mLauncherView.setLayoutManager(layoutManager);
        launcherAdapter = new LauncherAdapter(this);
        // The inner adapter is wrapped so that a blank 60 dp footer view follows the last row of
        // tiles.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(launcherAdapter);
        View footView = new View(this);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ThreadUtils.dpToPx(this, 60));
        footView.setLayoutParams(layoutParams);
        adapter.addFooter(footView);
        mLauncherView.setAdapter(adapter);
        mLauncherView.addItemDecoration(new SpaceItemDecoration(this, R.dimen.desktop_divider));
        // Shared by every tile; the branch taken depends on edit mode, the loading flag and the
        // tile's data type.
        launcherAdapter.setActionListener(new LauncherAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, AppData data, LauncherItemView view) {
                Log.e("点击", launcherAdapter.editMode + "");
                // Position 2 is reported for every tap, before any branching.
                CollectReporter.reportPosition(2);
                // In edit mode a tap only leaves edit mode; the tapped tile itself is not acted
                // on.
                if (launcherAdapter.editMode) {
                    launcherAdapter.editMode = false;
                    launcherAdapter.refresh();
                } else if (!data.isLoading()) {

                    if (data instanceof AddAppButton) {
                        onAddAppButtonClick();
                    } else {
                        VirtualCore core = VirtualCore.get();
                        // Only preset entries whose package is not yet launchable in the virtual
                        // core are handled here; a preset that is already installed falls through
                        // to launchApp like any installed app.
                        if (data instanceof Precatinfo&&!core.isPackageLaunchable(((Precatinfo) data).PackageName)) {
                            int preType = ((Precatinfo) data).PreType;
                            int jumpType = ((Precatinfo) data).JumpType;
                            // PreType 2 entries, including the camera entry built in initmodel,
                            // open something rather than download a package.
                            if (preType==2){
                                String linkUrl = ((Precatinfo) data).LinkUrl;
                                // The camera entry is recognised by its display name matching the
                                // open_linmy string, not by package name.
                                if (((Precatinfo) data).AppName.equals(getResources().getString(R.string.open_linmy))){
                                    CollectReporter.reportPosition(9);
                                    toCamera();
                                }else {
                                    // This one package name opens the VIP page instead of the
                                    // entry's link.
                                    if (data.getPackageName().equals("com.vmyvip.ts")){
                                        WXPayEntryActivity.openVipPage(WxMainActivity.this);
                                        return;
                                    }
                                    // jumpType 1 opens the link in an in-app web page titled with
                                    // the app name, and 2 passes it to ApkUtils.openUrl; an empty
                                    // link or any other jumpType does nothing.
                                    if (linkUrl!=null&&!linkUrl.equals("")){
                                        if (jumpType==1){
                                            WXPayEntryActivity.openWebPage(WxMainActivity.this,((Precatinfo) data).LinkUrl,((Precatinfo) data).AppName);
                                        }else if (jumpType==2){
                                            ApkUtils.openUrl(WxMainActivity.this,((Precatinfo) data).LinkUrl);
                                        }
                                    }
                                }
                            }else {
                                // Any other PreType downloads PackageUrl: the download info is
                                // attached to the tapped view and started through its click
                                // helper.
                                ApkDownloadInfo apkDownloadInfo = ApkUtils.createDownloadInfo(((Precatinfo) data).PackageUrl, ((Precatinfo) data).AppName,  ((Precatinfo) data).PackageName,null);
                                view.setDownloadInfo(apkDownloadInfo);
                                apkDownloadInfo.onClick(view.clickHelper);
                                // Records the package's target file path, built as saveDir
                                // followed by saveName, keyed by package name.
                                DownloadCache.getInstance().addIfAbsent(apkDownloadInfo.packageName,apkDownloadInfo.getSaveDir() + apkDownloadInfo.getSaveName());
                            }
                        }else {
                            // The tapped cell is redrawn before the launch is attempted.
                            launcherAdapter.notifyItemChanged(position);
                            launchApp(data);
                        }
                    }
                }
            }

            private void handleJump(String url, String title, String type) {

            }

            @Override
            public void onItemDelete(int position, AppData data) {
                deleteApp(data);
            }
        });
    }

    /**
     * 初始化框架
     */
    private void initmodel() {
        SuperSdkManager.getInstance().attachActivity(this);
        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
        // survives configuration changes.
        installViewModel = ViewModelProviders.of(this).get(InstallViewModel.class);
        installViewModel.initInstaller();
        // The result arrives through getAppDataList's observer below; onReload calls this again
        // after an error.
        installViewModel.loadAppList();
        installViewModel.getAppDataList().observe(this, new Observer<List<AppData>>() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onChanged(@Nullable List<AppData> appList) {
                // A null list means loading failed: the error page is shown, and its reload action
                // leads to onReload.
                if (appList == null) {
                    loadService.showCallback(ErrorCallback.class);
                    Toast.makeText(WxMainActivity.this, R.string.main_toast_loadfail_64, Toast.LENGTH_LONG).show();
                } else {
                    // For a non-null list the presets are fetched first, and only their callback
                    // fills the adapter and clears the loading state.
                    PreListStore.getInstance().requestPreList(new UserInfoCallback<List<AppInfo>>() {
                        @Override
                        public void onResult(List<AppInfo> result) {
                            List<Precatinfo> precatinfos = new ArrayList<>();
                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    AppInfo appInfo = result.get(i);
                                    // A null entry returns from onResult at once, so neither the
                                    // list nor the success state is applied for that response.
                                    if (appInfo == null) {
                                        return;
                                    }
                                    // Keeps entries that are not the camera label, have a package
                                    // name and are not already launchable; installed ones already
                                    // appear in appList.
                                    if (!appInfo.getAppName().equals(getResources().getString(R.string.open_linmy))&&appInfo.getPackageName() != null
                                            && !VirtualCore.get().isPackageLaunchable(appInfo.getPackageName())) {
                                        Precatinfo precatinfo = new Precatinfo();
                                        precatinfo.AppName = appInfo.getAppName();
                                        precatinfo.PackageName = appInfo.getPackageName();
                                        precatinfo.PackageUrl = appInfo.getPackageUrl();
                                        precatinfo.ImageUrl = appInfo.getImageUrl();
                                        precatinfo.LinkUrl = appInfo.getLinkUrl();
                                        precatinfo.PreType = Integer.valueOf(appInfo.getPreType());
                                        precatinfo.JumpType = appInfo.getJumpType();
                                        precatinfo.IsAutoInstall =appInfo.getIsAutoInstall();
                                        precatinfos.add(precatinfo);
                                    }
                                }
                            }

                            // The camera tile is always added after the server presets and uses
                            // the launcher icon.
                            Precatinfo cameraEntry = new Precatinfo();
                            cameraEntry.AppName = getResources().getString(R.string.open_linmy);
                            cameraEntry.icon = getDrawable(R.mipmap.ic_launcher);
                            cameraEntry.PreType=2;
                            precatinfos.add(cameraEntry);
                            // Presets go in front of the installed apps and the add button goes
                            // last; for example, installed A and B with one preset P give [P,
                            // camera, A, B, add].
                            appList.addAll(0, precatinfos);
                            appList.add(new AddAppButton(WxMainActivity.this));
                            launcherAdapter.setItems(appList);
                            loadService.showSuccess();
                        }
                    });

                }
            }
        });

        installViewModel.getLatestAppData().observe(this, new Observer<AppData>() {
            @Override
            public void onChanged(@Nullable AppData appData) {
                // Type 0 is a newly installed app and type 1 an update to an existing tile; other
                // types are ignored.
                if (appData.type == 0) {
                    addAppToLauncher(appData);
                } else if (appData.type == 1) {
                    refreshLauncherItem(appData);
                }
            }
        });
    }

    /**
     * 将应用添加到启动器
     *
     * @param appData new app data to be add
     */
    public void addAppToLauncher(AppData appData) {
        // Reuses the first EmptyAppData placeholder if there is one; for example, in [P, A, empty,
        // add] the app replaces index 2 without scrolling.
        List<AppData> items = launcherAdapter.getItems();
        boolean find = false;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof EmptyAppData) {
                launcherAdapter.replaceItem(i, appData);
                find = true;
                break;
            }
        }
        if (!find) {
            // With no placeholder the app is appended and the grid scrolls to the adapter's last
            // position.
            launcherAdapter.addItem(appData);
            mLauncherView.scrollToPosition(launcherAdapter.getItemCount() - 1);
        }
    }


    /**
     * check android M runtime permission
     *
     * @return true if you need ask for a permission.
     */
    public boolean check64bitEnginePermission() {
        // Returns true, meaning a permission is still missing, only when the helper engine is
        // installed and either cannot be started or, on Android 10 and later, lacks overlay
        // permission.
        if (VirtualCore.get().is32BitEngineInstalled()) {
            if (!V32BitHelper.has32BitEngineStartPermission()) {
                return true;
            }
            // Settings.canDrawOverlays exists only from API 23, hence the M guard before the
            // Android 10 check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (BuildCompat.isQ() && !Settings.canDrawOverlays(this)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除应用
     * @param appData
     */
    public void deleteApp(AppData appData) {
        // The tile is removed at once; it stays removed whether the background uninstall succeeds
        // or fails.
        launcherAdapter.removeItem(appData);
        ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.tip_delete), appData.getName());
        // removeVirtualApp runs through the deferred manager, and both the fail and done handlers
        // close the progress dialog.
        ThreadUtils.getDeferredManager().when(() ->
            installViewModel.getInstaller().removeVirtualApp(appData.getPackageName(), appData.getUserId())
        ).fail(error -> {
            dialog.dismiss();
        }).done(result -> {
            dialog.dismiss();
        });
    }

    /**
     * 刷新已有数据
     * @param data
     */
    public void refreshLauncherItem(AppData data) {
        launcherAdapter.refreshItem(data);
    }

    // 定义类实现 BannerImageLoader
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Each banner image entry is cast to String, so getImgurl must supply URL strings or
            // the cast throws ClassCastException.
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    private ArrayList<String> list_path;
    private ArrayList<String> list_title;
    /**
     * Created in onCreate and unregistered in onDestroy.
     */
    private UpdataBroadCastReceiver mReceiver;
    /**
     * OnBannerClick indexes this list by banner position, so it relies on getImgurl listing images
     * in the same order.
     */
    private ArrayList<XAdInfo> adlist;

    private void onAddAppButtonClick() {
        CollectReporter.reportPosition(4);
        // Position 4 is reported before the app-list screen opens.
        AppListActivity.toAppListActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every result before this activity's own request codes are checked.
        SuperSdkManager.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            if (resultCode == RESULT_OK && data != null) {
                // Request 5 returns the chosen apps as AppInfoLite entries, and each one is handed
                // to the view model for installation.
                List<AppInfoLite> appList = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
                if (appList != null) {
                    for (AppInfoLite info : appList) {
                        installViewModel.installApp(info);
                    }
                }
            }
        } else if (requestCode == 6) {
            // Request 6 matches the code passed to PermissionRequestActivity in
            // launchApp(AppData); on success the app is launched with the returned package and
            // user id, which defaults to -1.
            if (resultCode == RESULT_OK) {
                String pkg = data.getStringExtra("pkg");
                int userId = data.getIntExtra("user_id", -1);
                VActivityManager.get().launchApp(userId, pkg);
            }
        }
    }

    private void launchApp(int userId, String pkg) {
        // Packages that run on the separate-bitness plugin need that engine installed and allowed
        // to start; otherwise a toast is shown and nothing launches.
        if (VirtualCore.get().isRunOn32BitPlugin(pkg)) {
            if (!VirtualCore.get().is32BitEngineInstalled()) {
                Toast.makeText(this, "Please install 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!V32BitHelper.has32BitEngineStartPermission()) {
                Toast.makeText(this, "No Permission to start 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        VActivityManager.get().launchApp(userId, pkg);
    }

    public void launchApp(AppData data) {
        // Launching requires an SDK login; without one the login dialog opens and the tap ends
        // here.
        if (!SuperSdkManager.getInstance().isLoggedIn()) {
            SuperSdkManager.getInstance().showLoginDialog(this);
            return;
        }
        try {
            boolean isSuccess = true;
            int userId = data.getUserId();
            String pkg = data.getPackageName();
            // A tile without a user id or package name is ignored silently.
            if (userId == -1 || pkg == null) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                InstalledAppInfo installedAppInfo = VirtualCore.get().getInstalledAppInfo(pkg, userId);
                ApplicationInfo applicationInfo = installedAppInfo.getApplicationInfo(userId);
                boolean is64Bit = VirtualCore.get().isRunOn32BitPlugin(installedAppInfo.packageName);
                if (is64Bit) {
                    // If the engine check reports a missing permission, nothing is requested here
                    // and the launch simply does not happen.
                    if (check64bitEnginePermission()) {
                        isSuccess = false;
                    }
                }
                // Dangerous permissions are checked only when the engine check passed; if any are
                // missing the permission screen opens with request code 6, and onActivityResult
                // completes the launch.
                if (isSuccess && PermissionCompat.isCheckPermissionRequired(applicationInfo)) {
                    String[] permissions = VPackageManager.get().getDangrousPermissions(installedAppInfo.packageName);
                    if (!PermissionCompat.checkPermissions(permissions, is64Bit)) {
                        PermissionRequestActivity.requestPermission(this, permissions, data.getName(), userId, pkg, 6);
                        isSuccess = false;
                    }
                }

            }
            if (isSuccess) {
                // isFirstOpen is cleared only when a launch is actually attempted.
                data.isFirstOpen = false;
                launchApp(userId, pkg);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Exiting needs two back presses within 3000 ms: a press at t=10000 starts the window, one
        // at 12500 finishes, and one at 14000 (4000 ms later) starts a new window instead.
        if (clickBackTime == 0) {
            clickBackTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.main_toast_exit_app_64, Toast.LENGTH_SHORT).show();
        } else {
            long secondClickBackTime = System.currentTimeMillis();
            if ((secondClickBackTime - clickBackTime) > EXIT_APP_TIME_INTERVAL) {
                clickBackTime = secondClickBackTime;
                Toast.makeText(this, R.string.main_toast_exit_app_64, Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    public static void goHome(Context context) {
        Intent intent = new Intent(context, WxMainActivity.class);
        // NEW_TASK lets callers without an activity context start this screen; CLEAR_TOP finishes
        // any screens stacked above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SuperSdkManager.getInstance().resumeSdk(this);
    }

    @Override
    public void OnBannerClick(int position) {
        // Position 3 is reported; JumpType 1 opens an in-app web page titled with the ad title,
        // any other type goes to ApkUtils.openUrl, and an empty URL does nothing.
        CollectReporter.reportPosition(3);
        String jumpUrl = adlist.get(position).JumpUrl;
        if (jumpUrl != null && !jumpUrl.equals("")) {
            if (adlist.get(position).JumpType == 1) {
                WXPayEntryActivity.openWebPage(this, jumpUrl, adlist.get(position).Title);
            } else {
                ApkUtils.openUrl(this, jumpUrl);
            }
        }
    }

    /**
     * 剔除登录界面
     */
    public void onUserKick() {
        // Called on every VipEvent: one button shuts down the SDK and then exits the whole app,
        // the other logs out with code 1.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.main_toast_is_exit_64);
        builder.setPositiveButton(R.string.main_toast_exit_64, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TMSDKSuper.getInstance().finish(WxMainActivity.this);
                com.blankj.utilcode.util.AppUtils.exitApp();
            }
        });
        builder.setNegativeButton(R.string.main_toast_login_64, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SuperSdkManager.getInstance().logout(1);
            }
        });
        builder.show();
    }

    //接收图片的广播
    public class UpdataBroadCastReceiver extends BroadcastReceiver {
        /**
         * Registered without a Handler, so onReceive runs on the main thread where adapter changes
         * belong.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Precatinfo data = intent.getParcelableExtra("data");
            if (data == null || data.appIcon == null) {
                return;
            }
            List<AppData> items = launcherAdapter.getItems();
            // The icon bytes are decoded into a bitmap, and only the first tile whose package name
            // matches is replaced by the received entry; without a match nothing changes.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data.appIcon, 0, data.appIcon.length);
            data.icon = new BitmapDrawable(bitmap);
            for (int i = 0; i < items.size(); i++) {
                AppData appData = items.get(i);
                if (appData.getPackageName() != null && appData.getPackageName().equals(data.PackageName)) {
                    launcherAdapter.replaceItem(i, data);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(DeviceEvent.StateChanged event) {
        Intent intent = new Intent();
        intent.setAction("MEIYAN");
        // Forwards the device-state change as a "MEIYAN" broadcast, with KEY_STATE_MY set to 1 for
        // a real VIP and 0 otherwise.
        intent.putExtra("KEY_STATE_MY",UserManager.INSTANCE.isRealVip()?1:0);
        sendBroadcast(intent);
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(VipEvent event) {
        onUserKick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super leaves the key-down untracked, so this press
            // only leaves edit mode and never reaches the double-press exit in onBackPressed.
            if (launcherAdapter.editMode) {
                launcherAdapter.editMode = false;
                launcherAdapter.refresh();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onReload(View v) {
        // Waits 500 ms before loading the app list again; the observers set up by initmodel take it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                installViewModel.loadAppList();
            }
        }, 500);

    }

    /**
     * 显示顶部轮播图
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showBanner() {
        // Banner images and titles come from separate AdDistributor calls, while click data comes
        // from this list.
        adlist = AdDistributor.INSTANCE.getBannerAd();
        if (adlist != null && adlist.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            //设置banner样式
            banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置图片集合
            banner.setImages(AdDistributor.INSTANCE.getImgurl());
            //设置banner动画效果
            banner.setBannerAnimation(com.youth.banner.Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(AdDistributor.INSTANCE.gettitle());
            //设置轮播时间
            banner.setDelayTime(3000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
            // 设置圆角效果
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Recomputed from the view's current size each time, with a fixed 30 px corner
                    // radius; setClipToOutline below needs API 21, hence the RequiresApi.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(this).start();
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    private void updateVersion() {
        UpdateRepository.requestApkUpdateInfo(new UserInfoCallback<XVersionInfo>() {
            @Override
            public void onResult(XVersionInfo versionInfo) {
                // A null reply means there is no update to offer, so no dialog is created.
                if (versionInfo != null) {
                    updateDialog = new UpdateDialog(WxMainActivity.this, versionInfo);
                    updateDialog.show();
                }
            }
        });
    }

    private void showPopAd() {
        if (AdDistributor.INSTANCE.getPopAd() != null) {
            AdDialog.showAd(this, AdDistributor.INSTANCE.getPopAd());
        }
    }

    /**
     * save open ad for  next time
     */
    private void saveWelcome() {
        // The list is saved only when it is non-empty, so an empty reply keeps the previously
        // saved ads; the key must match whatever reads them on the next launch.
        if (AdDistributor.INSTANCE.getWelcomeListAd() != null && AdDistributor.INSTANCE.getWelcomeListAd().size() > 0) {
            SharedPrefs.putList("welcoomead", AdDistributor.INSTANCE.getWelcomeListAd());
        }
    }

    /**
     * 注册 LINE_MY_OPERA 广播接收器
     */
    private void register() {
        lineMyOperaReceiver = new LineMyOperaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LINE_MY_OPERA");
        // Registered on VirtualCore's context rather than on this activity, so unRegister must use
        // that same context.
        VirtualCore.get().getContext().registerReceiver(lineMyOperaReceiver, intentFilter);
    }

    private void unRegister() {
        VirtualCore.get().getContext().unregisterReceiver(lineMyOperaReceiver);
    }

    private void toCamera() {
        // Reached from onCreate and from the camera tile in the grid.
        PJGLCameraActivity.start(this);
    }

}
