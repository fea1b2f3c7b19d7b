/*
 * End-to-end tests of the home screen WxMainActivity against SdkTestEnv. They cover the launcher
 * grid of backend presets, the camera tile, engine apps and the add button; launching a guest
 * after sign-in and a permission request; downloading a preset; adding and deleting a picked app;
 * ads, banner and update dialog; and session kick-out, VIP broadcasts and the error page. home()
 * builds the screen, checks that it started the camera screen and waits for the grid; names, tile
 * and launcher then read the grid. setUp and tearDown reset the process-wide backend, pre-list,
 * pop-up ad and guest packages between tests.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.solmevel.backend.BackendHosts;
import com.solmevel.backend.BackendState;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.token.PreListStore;
import com.solmevel.data.user.AdDistributor;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.valdera.MainLooper;
import com.valdera.R;
import com.valdera.jz.adapter.HeaderFooterAdapter;
import com.valdera.jz.adapter.WrappedAdapter;
import com.valdera.jz.bean.AddAppButton;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.EmptyAppData;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.core.apps.AppInstaller;
import com.valdera.jz.launcher.adapter.LauncherAdapter;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.session.SuperSdkManagerTest;
import com.valdera.jz.ui.activity.applist.InstallViewModel;
import com.valdera.jz.ui.dialog.AdDialog;
import com.valdera.jz.ui.dialog.UpdateDialog;
import com.valdera.jz.util.ApkUtils;
import com.valdera.jz.util.SharedPrefs;
import com.valdera.jz.widgets.LauncherItemView;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import ong.sdksuper.api.SdkTestEnv;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tall h1200dp screen lets the grid lay out every tile as a child, which names() and tile()
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WxMainActivityTest {

    private static final String GUEST_APK = "src/test/resources/guest.apk";
    private final SdkTestEnv env = new SdkTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Localized labels of the camera tile and the add button. They are read from resources because
     * the grid shows these strings.
     */
    private String camera;
    private String add;

    @Before
    public void setUp() throws Exception {
        env.start();
        // Clears the stored pre-list info, so each test's grid comes from the backend state it
        // sets up.
        PreListStore.getInstance().setPreListInfo(null);
        camera = app.getString(R.string.open_linmy);
        add = app.getString(R.string.add_app);
    }

    @After
    public void tearDown() {
        // the pop-up ad is a singleton of the process: closed, none is left for the next test
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AdDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.iv_close_ad).performClick();
            }
        }
        // Tests install these packages into the shared engine, so each is removed for both users 0
        // and 1.
        for (String pkg : new String[]{"com.example.guest", "jp.naver.line.android"}) {
            VirtualCore.get().uninstallPackageAsUser(pkg, 0);
            VirtualCore.get().uninstallPackageAsUser(pkg, 1);
        }
        env.stop();
    }

    /** The home screen as the splash opens it: it puts the camera screen on top at once, then fills its grid. */
    private WxMainActivity home() throws InterruptedException {
        WxMainActivity home = Robolectric.buildActivity(WxMainActivity.class).setup().get();
        // The home screen starts PJGLCameraActivity for a result at once. Clearing the queue
        // afterwards leaves getNextStartedActivity with only what the test itself triggers.
        assertEquals(PJGLCameraActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        // The grid fills asynchronously. The add button's label showing is taken as the sign that
        // the grid is ready.
        MainLooper.waitFor(() -> names(home).contains(add));
        return home;
    }

    private static RecyclerView grid(Activity home) {
        return home.findViewById(R.id.home_launcher);
    }

    /**
     * Children without item_app_name are skipped. Indexes in this list therefore match grid
     * children only while every child has a name.
     */
    private static List<String> names(Activity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid(home).getChildCount(); i++) {
            TextView name = grid(home).getChildAt(i).findViewById(R.id.item_app_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static LauncherAdapter launcher(Activity home) {
        // The grid's adapter wraps the LauncherAdapter, and unwrapping it gives access to the item
        // list.
        return (LauncherAdapter) ((WrappedAdapter) grid(home).getAdapter()).getWrappedAdapter();
    }

    private static LauncherItemView tile(Activity home, String name) {
        // Uses the label's index among names() as the child index. A missing label gives -1, for
        // which getChildAt returns null.
        return (LauncherItemView) grid(home).getChildAt(names(home).indexOf(name));
    }

    /**
     * Appends an app entry with PreType "2" and AppType 1 to the backend's apps array, so it shows
     * as a preset tile. In these tests jumpType 1 opens the pay page and jumpType 2 opens a
     * browser on LinkUrl.
     */
    private static void preset(SdkTestEnv env, String name, String pkg, String link, int jumpType) {
        JsonObject app = new JsonObject();
        app.addProperty("AppName", name);
        app.addProperty("PackageName", pkg);
        app.addProperty("LinkUrl", link);
        app.addProperty("PreType", "2");
        app.addProperty("AppType", 1);
        app.addProperty("JumpType", jumpType);
        env.server.state().data.getAsJsonArray("apps").add(app);
    }

    @Test
    public void gridOfPresetsCameraEngineAppsAndAddButtonEachOpeningItsPage() throws Exception {
        // The guest is installed straight into the engine, so it appears as an engine-app tile.
        assertTrue(VirtualCore.get().installPackage("com.example.guest", GUEST_APK).isSuccess);
        preset(env, "VIP", "com.vmyvip.ts", "", 1);
        preset(env, "Stickers", "", "http://service.example/stickers", 2);
        WxMainActivity home = home();
        // The backend's Messenger and Help presets come first, then the two presets added here,
        // the camera tile, the engine's guest and, last, the add button.
        assertEquals(Arrays.asList("Messenger", "Help", "VIP", "Stickers", camera, "Guest Camera", add), names(home));

        tile(home, camera).performClick();
        assertEquals(PJGLCameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tile(home, "Help").performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://service.example/line/help.php", help.getStringExtra("url"));
        tile(home, "VIP").performClick();
        // VIP, with jump type 1, opens the user layer's pay URL.
        assertEquals(UserManager.INSTANCE.getPayUrl(), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        tile(home, "Stickers").performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        // Stickers, with jump type 2 and an empty package, opens its LinkUrl through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://service.example/stickers", browser.getDataString());
        // a device app that is not installed opens nothing
        ApkUtils.launchApp(home, "com.example.missing");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void gridAdapterTakesStableIdsAndShiftsItsTilesPastAHeader() {
        // The adapters are used on their own, with no activity.
        LauncherAdapter tiles = new LauncherAdapter(app);
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(tiles);
        adapter.setHasStableIds(true);
        assertTrue(adapter.hasStableIds());
        // With one header before the tiles, tile position p is adapter position p + 1, so the
        // first tile, inserted at 0, is reported at 1.
        adapter.addHeader(new View(app));
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        tiles.addItem(new EmptyAppData());
        assertEquals(Arrays.asList(1), inserted);
    }

    @Test
    public void installedAppLaunchesAfterSignInAndTheGuestsPermissions() throws Exception {
        // the device's definition of the guest's CAMERA permission (Robolectric has none)
        PermissionInfo cameraPermission = new PermissionInfo();
        cameraPermission.name = "android.permission.CAMERA";
        cameraPermission.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(cameraPermission);
        assertTrue(VirtualCore.get().installPackage("com.example.guest", GUEST_APK).isSuccess);
        WxMainActivity home = home();
        // The launch count before the tap, so exactly one new launch can be checked at the end.
        int launches = VActivityManager.get().getLaunches().size();
        // While signed out, the tap shows the login dialog instead of launching.
        tile(home, "Guest Camera").performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        SuperSdkManagerTest.signIn(home);

        // Once signed in, the tap first starts PermissionRequestActivity for the guest's dangerous
        // CAMERA permission.
        tile(home, "Guest Camera").performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionRequestActivity.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<PermissionRequestActivity> request = Robolectric.buildActivity(PermissionRequestActivity.class, asked.intent).setup();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Request code 1 and an all-zero result array, which is PERMISSION_GRANTED, answer the
        // request after the real grant just made.
        request.get().onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[1]);
        // Hands the request screen's result code and intent to home as if that screen had closed;
        // home must then launch the guest.
        shadowOf(home).receiveResult(asked.intent, shadowOf(request.get()).getResultCode(), shadowOf(request.get()).getResultIntent());
        List<VActivityManager.Launch> all = VActivityManager.get().getLaunches();
        assertEquals(launches + 1, all.size());
        assertEquals("com.example.guest", all.get(all.size() - 1).packageName);
    }

    @Test
    public void presetNotInstalledIsDownloadedInstalledAndTurnsIntoTheApp() throws Exception {
        WxMainActivity home = home();
        // The Messenger preset's package is not in the engine yet, so a tap must download and
        // install it.
        assertFalse(VirtualCore.get().isPackageLaunchable("jp.naver.line.android"));
        tile(home, "Messenger").performClick();
        // downloaded from the backend, installed into the engine; the install broadcast puts the app's tile in its place
        MainLooper.waitFor(() -> {
            for (AppData data : launcher(home).getItems()) {
                if (data instanceof Precatinfo && "jp.naver.line.android".equals(data.getPackageName())) {
                    // Polls the adapter items, not the views. The wait ends once the Precatinfo
                    // for the package has an appIcon.
                    return ((Precatinfo) data).appIcon != null;
                }
            }
            return false;
        });
        assertTrue(VirtualCore.get().isPackageLaunchable("jp.naver.line.android"));
        MainLooper.waitFor(() -> names(home).contains("Messenger"));
    }

    @Test
    public void pickedAppAppearsLoadingThenDeletedInEditModeAndBackTwiceExits() throws Exception {
        WxMainActivity home = home();
        // The add tile opens AppListActivity for a result. The test answers it with the guest
        // APK's info instead of running the picker.
        tile(home, add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppListActivity.class.getName(), pick.intent.getComponent().getClassName());
        AppInfo guest = MainLooper.result(new AppInstaller(app).loadApkInfo(app, GUEST_APK));
        ArrayList<AppInfoLite> picked = new ArrayList<>(Arrays.asList(new AppInfoLite(guest)));
        // The result uses the va.extra.APP_INFO_LIST key, the same one AppListActivity fills.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("va.extra.APP_INFO_LIST", picked));
        // While the app installs, a tile with the loading label appears first; a tile with the
        // guest's label follows.
        MainLooper.waitFor(() -> names(home).contains(app.getString(R.string.main_toast_load_64)));
        MainLooper.waitFor(() -> names(home).contains("Guest Camera"));
        // The add button stays last after the new tile.
        assertEquals(add, names(home).get(names(home).size() - 1));

        tile(home, "Guest Camera").performLongClick();
        // The long click puts the grid in edit mode, and the delete badge becomes visible
        // asynchronously.
        MainLooper.waitFor(() -> tile(home, "Guest Camera").findViewById(R.id.item_app_delete).getVisibility() == View.VISIBLE);
        tile(home, "Guest Camera").findViewById(R.id.item_app_delete).performClick();
        // Deleting removes the package from the engine and its tile from the grid.
        MainLooper.waitFor(() -> !VirtualCore.get().isAppInstalled("com.example.guest") && !names(home).contains("Guest Camera"));

        // back leaves edit mode first; then twice within 3 s leaves the app
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static boolean shows(View image) {
        // An ImageView counts as showing its picture once its drawable is set.
        return ((ImageView) image).getDrawable() != null;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first shown dialog of the given type that is still showing, or null.
        return ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void adsOfTheDeviceWithTheirPicturesUpdateFromTheServerAndBannerClick() throws Exception {
        // Publishes a copy of the first version with VersionNum 2 and Id 2, so the backend offers
        // an update.
        JsonObject v2 = env.server.state().data.getAsJsonArray("versions").get(0).getAsJsonObject().deepCopy();
        v2.addProperty("VersionNum", "2");
        v2.addProperty("Id", 2);
        env.server.state().publishVersion(v2);
        SuperSdkManager.getInstance().loginDevice();
        String files = System.getProperty(BackendHosts.PROPERTY) + "/files/";
        // Logs the device in before the home screen opens, and waits until the pop-up ad's picture
        // URL points at the test file host.
        MainLooper.waitFor(() -> AdDistributor.INSTANCE.getPopAd() != null && AdDistributor.INSTANCE.getPopAd().ResUrl.startsWith(files));

        // pop-up ad and banner with the server's pictures, update dialog, welcome ads kept for the next splash
        WxMainActivity home = home();
        MainLooper.waitFor(() -> shown(UpdateDialog.class) != null);
        // Welcome ads fetched during this login are stored under welcoomead for the next splash.
        assertEquals(files + "ad-welcome.png", SharedPrefs.getList("welcoomead", XAdInfo.class).get(0).ResUrl);
        View banner = home.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        View pop = shown(AdDialog.class).findViewById(R.id.iv_ad_image);
        // The banner and pop-up pictures load asynchronously from the file host.
        MainLooper.waitFor(() -> shows(((ViewGroup) banner).getChildAt(0)) && shows(pop));

        ((ViewGroup) banner).getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        // The banner ad links to the help page, and its click must be reported with Position 3.
        assertEquals("http://service.example/line/help.php", page.getStringExtra("url"));
        MainLooper.waitFor(() -> env.server.state().reports("/api/CollectData").stream()
                .anyMatch(r -> r.params.get("Data").contains("\"Position\":3")));

        // 立即更新: the APK comes from the server and goes to the installer
        UpdateDialog update = shown(UpdateDialog.class);
        // Confirming closes the dialog and then starts an intent with the APK MIME type for the
        // downloaded file.
        update.findViewById(R.id.tv_update_sure).performClick();
        MainLooper.waitFor(() -> !update.isShowing());
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void heartbeatOfATakenOverSessionKicksVipNewsToGuestsAndErrorViewReloads() throws Exception {
        // Sets the heartbeat interval to 1 s, so a heartbeat follows the takeover quickly.
        env.server.state().data.addProperty("heartbeatSeconds", 1);
        WxMainActivity home = home();
        SuperSdkManagerTest.signIn(home);
        BackendState.Device device = env.server.state().device(ChannelInfo.getInstance().getDeviceKey());
        MainLooper.waitFor(() -> device.heartbeats > 0);
        // another login takes the session over: the next heartbeat brings the kick dialog; signing in again signs out
        env.server.state().login(device.key);
        MainLooper.waitFor(() -> shown(AlertDialog.class) != null);
        AlertDialog kicked = shown(AlertDialog.class);
        assertEquals(app.getString(R.string.main_toast_is_exit_64), shadowOf(kicked).getTitle().toString());
        kicked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button must clear the token and close the dialog.
        MainLooper.waitFor(() -> UserManager.INSTANCE.getToken().isEmpty() && !kicked.isShowing());

        // VIP news of the data layer reaches the guests as MEIYAN
        EventBus.getDefault().post(new DeviceEvent.VipReady());
        // Runs the main looper so the event leads to a broadcast. The newest broadcast must be
        // MEIYAN with KEY_STATE_MY 0; -1 is only the default for a missing extra.
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("MEIYAN", sent.get(sent.size() - 1).getAction());
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("KEY_STATE_MY", -1));

        // a failed load of the engine's apps shows the error page; a tap on it loads again
        InstallViewModel model = ViewModelProviders.of(home).get(InstallViewModel.class);
        ((MutableLiveData<?>) model.getAppDataList()).setValue(null);
        // A null app list is handled as a failed load: the grid's page hides and an error view
        // becomes the last child of the content.
        View page = (View) grid(home).getParent();
        ViewGroup content = home.findViewById(android.R.id.content);
        View error = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(app.getString(R.string.load_status_error), ((TextView) error).getText().toString());
        error.performClick();
        // Runs main-looper work up to 500 ms ahead, then polls for the reloaded grid.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        MainLooper.waitFor(() -> page.getVisibility() == View.VISIBLE && names(home).contains(add));
        // The reload must leave exactly one AddAppButton among the items.
        assertEquals(1, launcher(home).getItems().stream().filter(data -> data instanceof AddAppButton).count());
    }
}
