/*
 * Tests SplashActivity with TestBackend. The steps covered are the first-run policy dialog and its
 * agreement link, the permission request and its answers, the overlay permission asked through
 * FloatDialog, the saved welcome ad, and the hand-off to WxMainActivity. answerPermissions and
 * awaitHome are the shared steps, and home is reached only once the splash finishes, after its
 * engine wait. The first test also checks what happens meanwhile: the device logs in, banner ads
 * arrive and heartbeats start.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.backend.BackendHosts;
import com.solmevel.backend.BackendState;
import com.solmevel.backend.TestBackend;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.user.AdDistributor;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.solmevel.libcommon.util.PreferenceUtils;
import com.valdera.MainLooper;
import com.valdera.R;
import com.valdera.jz.ui.dialog.FloatDialog;
import com.valdera.jz.util.SharedPrefs;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application app = RuntimeEnvironment.getApplication();

    private void answerPermissions(SplashActivity splash, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash asks for six permissions in one request. The welcome-ad test grants the same
        // six by name.
        assertEquals(6, request.requestedPermissions.length);
        if (allow) {
            // Only the allow case grants through the shadow application. The result array is all
            // zeros, which is PERMISSION_GRANTED, in both cases, so the two cases differ only in
            // the real grant state.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[6]);
    }

    /** Waits through the engine wait (at least 1.5 s) for the home screen. */
    private void awaitHome(SplashActivity splash) throws InterruptedException {
        // Polls isFinishing through the wait, then takes the next started activity, which must be
        // the home screen.
        MainLooper.waitFor(splash::isFinishing);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WxMainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void firstRunPolicyLinksAgreePermissionsOverlayThenHome() throws Exception {
        // Overlays start disallowed, so after permissions the splash has to ask for them through
        // FloatDialog.
        ShadowSettings.setCanDrawOverlays(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Finds where the user-agreement text starts in the dialog content and clicks the
        // ClickableSpan over its first character, as a tap on the link would.
        int at = text.toString().indexOf(app.getString(R.string.user_agreement));
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://api.app-host.example/line/agreement.php", agreement.getStringExtra("url"));
        assertEquals(app.getString(R.string.main_title_app_protocol_64), agreement.getStringExtra("title"));

        // Agreeing closes the dialog and stores is_frist_policy as false. The other tests set that
        // value beforehand to skip the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PreferenceUtils.getBoolean("is_frist_policy", true));
        answerPermissions(splash, true);

        // no overlay yet: FloatDialog asks for it; turned on, it tells the splash to go on
        Intent overlay = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatDialog.class.getName(), overlay.getComponent().getClassName());
        ActivityController<FloatDialog> floatDialog = Robolectric.buildActivity(FloatDialog.class, overlay).setup();
        // Allows overlays, then cycles FloatDialog through pause and resume. With the new setting,
        // that resume lets the splash go on.
        ShadowSettings.setCanDrawOverlays(true);
        floatDialog.pause().resume();
        awaitHome(splash);
        // the device logged in while the splash was up: the home screen finds its ads, the heartbeat runs
        BackendState.Device device = backend.server.state().device(ChannelInfo.getInstance().getDeviceKey());
        assertEquals(device.token, UserManager.INSTANCE.getToken());
        // AdDistributor must already hold the backend's two banner ads when the home screen opens.
        assertEquals(2, AdDistributor.INSTANCE.getBannerAd().size());
        // Heartbeats are counted on the server's device record, and any count above zero shows
        // they have started.
        MainLooper.waitFor(() -> device.heartbeats > 0);
    }

    @Test
    public void deniedPermissionsEndTheSplash() {
        // With is_frist_policy false there is no policy dialog, so the permission request is made
        // at once.
        PreferenceUtils.putBoolean("is_frist_policy", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // When permissions are denied, the splash finishes instead of going on to home.
        answerPermissions(splash, false);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void savedWelcomeAdShowsAndItsTapIsReportedAndOpensItsPage() throws Exception {
        PreferenceUtils.putBoolean("is_frist_policy", false);
        // All six requested permissions are granted and overlays allowed up front, so the splash
        // runs straight through to the ad and then home.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO");
        ShadowSettings.setCanDrawOverlays(true);
        XAdInfo ad = new XAdInfo();
        // The tap is expected to pass JumpUrl and Title to the opened page as its url and title
        // extras.
        ad.AdvertType = 3;
        ad.Title = "Welcome";
        ad.JumpType = 1;
        ad.JumpUrl = "http://service.example/welcome";
        // The picture is served by the test backend, whose address comes from the BackendHosts
        // system property.
        ad.ResUrl = System.getProperty(BackendHosts.PROPERTY) + "/files/ad-welcome.png";
        List<XAdInfo> ads = new ArrayList<>();
        ads.add(ad);
        // Saved under welcoomead, the same key the home-screen test reads for welcome ads.
        SharedPrefs.putList("welcoomead", ads);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = splash.findViewById(R.id.welcome_ad);
        MainLooper.waitFor(() -> picture.getDrawable() != null);
        picture.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("http://service.example/welcome", page.getStringExtra("url"));
        assertEquals("Welcome", page.getStringExtra("title"));
        // The tap is reported to CollectData exactly once, asynchronously, with Position 1 in its
        // Data.
        MainLooper.waitFor(() -> backend.server.state().reports("/api/CollectData").size() == 1);
        assertTrue(backend.server.state().reports("/api/CollectData").get(0).params.get("Data").contains("\"Position\":1"));
        // After the ad, the splash still goes on to the home screen.
        awaitHome(splash);
    }
}
