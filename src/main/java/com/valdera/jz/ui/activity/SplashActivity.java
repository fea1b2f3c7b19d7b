/*
 * Routes a cold start through a first-run policy dialog, a permission check and a floating-window
 * permission check before opening the home screen. onCreate wires the views, the EventBus
 * subscription and a CounterViewModel observer, then calls checkPolicy. Accepting the policy leads
 * to requestPermissions, and either the permission path or a Flag event reaches initData. initData
 * resets the view model's counter, and the observer branches on the published value: zero starts
 * the engine wait and then the home screen, and anything else shows a retry dialog. A random
 * cached ad is shown on the splash image meanwhile.
 */
package com.valdera.jz.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import common.listener.dialog.PolicyListener;

import com.lody.virtual.GmsSupport;
import com.lody.virtual.client.core.VirtualCore;
import com.solmevel.data.net.repository.CollectReporter;
import com.solmevel.data.token.PreListStore;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.solmevel.libcommon.permission.PermissionUtils;
import com.solmevel.libcommon.util.ImageUtils;
import com.solmevel.libcommon.util.NotchUtils;
import com.solmevel.libcommon.util.PermissionHelper;
import com.solmevel.libcommon.util.PreferenceUtils;
import com.solmevel.libcommon.util.StringUtils;
import com.valdera.R;
import com.valdera.jz.core.ThreadUtils;
import com.valdera.jz.events.Flag;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.ui.activity.applist.CounterViewModel;
import com.valdera.jz.ui.dialog.FloatDialog;
import com.valdera.jz.ui.dialog.PolicyDialog;
import com.valdera.jz.util.ApkUtils;
import com.valdera.jz.util.DialogUtils;
import com.valdera.jz.util.SharedPrefs;
import com.valdera.jz.verter.VActivity;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Random;

import jonathanfinerty.once.Once;

public class SplashActivity extends VActivity {

    /**
     * Set only in startMainFlow's done callback; enterHomeIfReady leaves the screen only once this
     * is true.
     */
    private boolean isReady = false;
    private CounterViewModel viewModel;
    private ImageView adImage;
    private LinearLayout signGoogleLayout;
    private TextView signInView;
    /**
     * The ad picked by loadSplashAd, kept so the image's click listener can read its jump target.
     */
    private XAdInfo adInfo;

    /**
     * A stored true, or no stored value, means the policy was never accepted, so the dialog is
     * shown. Otherwise permissions are checked.
     */
    private void checkPolicy() {
        if (PreferenceUtils.getBoolean("is_frist_policy", true)) {
            PolicyDialog policyDialog = PolicyDialog.showPolicy(SplashActivity.this, getResources().getString(R.string.my_app_name), new PolicyListener() {
                @Override
                public void onUserAgreement() {
                    WXPayEntryActivity.openWeb(SplashActivity.this, "http://api.app-host.example/line/agreement.php", R.string.main_title_app_protocol_64);
                }

                @Override
                public void onExit() {
                    PolicyDialog.dismissPolicy();
                    SplashActivity.this.finish();
                    // The process is ended outright, not just this activity, so nothing further
                    // runs after a refusal.
                    System.exit(0);
                }

                @Override
                public void onAccept() {
                    PolicyDialog.dismissPolicy();
                    PreferenceUtils.putBoolean("is_frist_policy", false);
                    // Re-entering after storing false takes the else branch, so acceptance flows
                    // straight into requestPermissions.
                    checkPolicy();
                }

                @Override
                public void onPrivacyPolicy() {
                    WXPayEntryActivity.openWeb(SplashActivity.this, "http://api.app-host.example/line/privacyPolicy.php", R.string.main_title_pravite_protocol_64);
                }
            });
            // Runs right after showPolicy returns, so the dialog's window must already exist by
            // then.
            policyDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        } else {
            requestPermissions();
        }
    }

    private void saveNotchHeight() {
        if (NotchUtils.hasNotch(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                View decorView = getWindow().getDecorView();
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) {
                            PreferenceUtils.putInt("common_shared_file", "notchHeight", displayCutout.getSafeInsetTop());
                        }
                    }
                });
            } else {
                PreferenceUtils.putInt("common_shared_file", "notchHeight", NotchUtils.getNotchHeight(this));
            }
        } else {
            PreferenceUtils.putInt("common_shared_file", "notchHeight", 0);
        }
    }

    /**
     * The dialog's button retries by resetting the counter again, which re-triggers the observer
     * in initViewModel.
     */
    private void showNetworkError() {
        DialogUtils.showPermissionDialog(this, R.string.main_toast_network_error_64, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * Locks on the class object, so checking isReady and leaving the screen happen as one step per
     * caller.
     */
    private void enterHomeIfReady() {
        synchronized (SplashActivity.class) {
            if (isReady) {
                enterHome();
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Starts the home screen and closes the splash; enterHomeIfReady also runs its own finish and
     * transition override afterwards.
     */
    private void enterHome() {
        WxMainActivity.goHome(this);
        finish();
    }

    /**
     * Only resets the counter; the resulting value reaches the observer set up in initViewModel,
     * which picks the next step.
     */
    private void initData() {
        viewModel.resetCount();
    }

    private void initView() {
        adImage = findViewById(R.id.welcome_ad);
        signGoogleLayout = findViewById(R.id.ll_sign_google);
        signInView = findViewById(R.id.tv_sign_in);
        // Clicking disables the sign-in text; onLaunchFailed is what enables it again.
        signInView.setOnClickListener(view -> {
            signInView.setEnabled(false);
        });
    }

    /**
     * Blocks until the virtual engine is up, so it must run off the main thread, as in
     * startMainFlow's background task.
     */
    private void ensureEngineLaunched() {
        if (!VirtualCore.get().isEngineLaunched()) {
            VirtualCore.get().waitForEngine();
        }
    }

    /**
     * Lets other components open the splash, for example from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK lets callers that are not activities start the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void loadSplashAd() {

        // The list is read from local preferences under the stored key, so no network call is made
        // here.
        ArrayList<XAdInfo> infoList = (ArrayList<XAdInfo>) SharedPrefs.getList("welcoomead", XAdInfo.class);

        if (infoList != null) {
            if (infoList.size() > 0) {
                // One ad is chosen at random per launch: with three cached ads, nextInt(3) yields
                // index 0, 1 or 2.
                adInfo = infoList.get(new Random().nextInt(infoList.size()));
                ImageUtils.loadImage(adImage, SplashActivity.this, adInfo.ResUrl);

                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An ad without a jump target stays clickable but does nothing, and no
                        // position is reported for it.
                        if (StringUtils.isEmpty(adInfo.JumpUrl)) {
                            return;
                        }

                        CollectReporter.reportPosition(1);

                        // JumpType 1 opens the target in the in-app web page with the ad's title;
                        // any other type hands the URL to ApkUtils.openUrl.
                        if (adInfo.JumpType == 1) {
                            WXPayEntryActivity.openWebWithTitle(SplashActivity.this, adInfo.JumpUrl, adInfo.Title, 1);
                        } else {
                            ApkUtils.openUrl(SplashActivity.this, adInfo.JumpUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * The observer is tied to this activity's lifecycle, so count updates arrive only while it is
     * active.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(CounterViewModel.class);
        viewModel.getCount().observe(this, count -> {
            // A null count is ignored, so neither branch runs until a real value is posted.
            if (count != null) {
                if (count == 0) {
                    startMainFlow();
                } else {
                    onLaunchFailed();
                }
            }
        });
    }

    private void onLaunchFailed() {
        signInView.setEnabled(true);
        showNetworkError();
    }

    /**
     * Preload and device login start first; the engine wait and minimum display time then run as a
     * deferred background task.
     */
    private void startMainFlow() {
        PreListStore.getInstance().preload();
        SuperSdkManager.getInstance().loginDevice();
        ThreadUtils.getDeferredManager().when(() -> {
            long startTime = System.currentTimeMillis();
            ensureEngineLaunched();
            // Keep the splash screen up for at least 1.5 seconds
            long delta = 1500L - (System.currentTimeMillis() - startTime);
            // If the engine wait took 400 ms, delta is 1100 and the task sleeps 1100 ms. If it
            // took 2000 ms, delta is -500 and there is no sleep.
            if (delta > 0) {
                ThreadUtils.sleep(delta);
            }
        }).done(result -> {
            // The flag is set before enterHomeIfReady, which checks it under the class lock.
            isReady = true;
            GmsSupport.installGApps(0);
            enterHomeIfReady();
        });
    }

    private void showSignGoogle() {
        signGoogleLayout.setVisibility(View.VISIBLE);
    }

    private void exitApp() {
        finish();
    }

    /**
     * Without floating-window permission this opens FloatDialog and stops. The flow resumes only
     * when onFloatPermissionEvent receives a Flag.
     */
    private void checkPermissionsAndContinue() {
        if (!PermissionUtils.getInstance().hasFloatPermission(this)) {
            Intent floatWindowIntent = new Intent(SplashActivity.this, FloatDialog.class);
            startActivity(floatWindowIntent);
            return;
        }

        initData();
    }

    /**
     * Runs on the main thread because initData drives the view model and UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatPermissionEvent(Flag flag) {
        // A Flag that needs a check continues only if the permission is now held; otherwise this
        // event does nothing. A Flag without the check continues unconditionally.
        if (flag.needsPermissionCheck()) {
            if (PermissionUtils.getInstance().hasFloatPermission(this)) {
                initData();
            }
        } else {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records the install-scoped "first launch" tag each time the splash is created.
        Once.beenDone(Once.THIS_APP_INSTALL, "First launch new Version");

        // Fullscreen is set before super.onCreate and setContentView, so it applies to the window
        // before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Registered before checkPolicy, so a Flag posted while the policy or permission screens
        // are up is not missed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initView();
        initViewModel();

        // The ad is loaded after the policy check starts, so the image is populated even while the
        // dialog covers it.
        checkPolicy();

        loadSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because unregistering an object that is not registered is an error in EventBus.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks all six permissions rather than reading grantResults, so the outcome reflects
        // the current state whatever requestCode arrived.
        PermissionHelper.Result state = PermissionHelper.check(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        switch (state) {
            case GRANTED:
                checkPermissionsAndContinue();
                break;
            // Here a denial closes the splash, while requestPermissions ignores a DENIED result.
            case DENIED:
                exitApp();
                break;
            default:
                break;
        }
    }

    /**
     * Back presses are swallowed so the splash cannot be dismissed before it routes onward.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Same permission set as onRequestPermissionsResult. Only GRANTED continues here; any other
     * result does nothing here, and the flow continues from onRequestPermissionsResult.
     */
    public void requestPermissions() {
        PermissionHelper.Result state = PermissionHelper.check(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        switch (state) {
            case GRANTED:
                checkPermissionsAndContinue();
                break;
            default:
                break;
        }
    }
}
