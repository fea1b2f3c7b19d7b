/*
 * Exercises the TMSDKSuper entry points under Robolectric against the loopback backend from
 * SdkTestEnv: init, Google and Facebook login, logout, purchases, role and heartbeat reports, the
 * forced update and notice shown at init, and the exit dialog. The helpers build on each other:
 * initReady runs init and waits for INITCOMPLETE, googleLogin drives the login dialog and feeds
 * the sign-in result back through onActivityResult, and loginAlice also waits until the backend
 * marks the account online. Outcomes are checked from the codes and messages the listener recorded
 * and from what the backend stored, with asynchronous results polled by SdkTestEnv.await, which
 * pumps the main looper.
 */
package ong.sdksuper.api.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vending.billing.InAppBillingService;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valdera.R;

import ong.sdksuper.api.SdkTestEnv;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.util.dialog.LoginDialog;
import ong.sdksuper.api.util.dialog.NoticeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

@RunWith(RobolectricTestRunner.class)
public class TMSDKSuperTest {

    /**
     * The request code the Google button starts sign-in with; googleLogin checks it and passes it
     * back to onActivityResult.
     */
    private static final int GOOGLE = 0x19C9;
    private final SdkTestEnv env = new SdkTestEnv();
    private Activity activity;
    private TMSDKSuper sdk;

    @Before
    public void setUp() throws Exception {
        // The activity is built before env.start clears the SDK statics, so getInstance below
        // returns a fresh SDK.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        env.start();
        sdk = TMSDKSuper.getInstance();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private void initReady() throws Exception {
        env.initSdk(activity);
        assertTrue(SdkTestEnv.await(() -> env.codes.contains(TMSDKSuperSDKCode.INITCOMPLETE)));
    }

    /** Login dialog → Google → the sign-in screen answers with account (null: closed). */
    private void googleLogin(GoogleSignInAccount account) throws Exception {
        sdk.login(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        dialog.findViewById(R.id.tianma_google_btn).performClick();
        // Taking the started intent checks that the button really launched sign-in before the
        // result is fed back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GOOGLE, started.requestCode);
        sdk.onActivityResult(GOOGLE, Activity.RESULT_OK, GoogleSignIn.signInResult(account));
    }

    private void loginAlice() throws Exception {
        googleLogin(new GoogleSignInAccount("g-1", "id-token-1", "Alice", "http://img.example/a.png", "a@example.com"));
        // Sign-in reaches the server asynchronously, so the test waits for the backend to mark the
        // account online.
        assertTrue(SdkTestEnv.await(() -> env.backend.isOnline("g-1")));
    }

    /**
     * Every order uses amount 600 and CP order cp-1; the paid test reads cp-1 back from the stored
     * order.
     */
    private TMSDKSuperPayParams params(String sku) {
        TMSDKSuperPayParams params = new TMSDKSuperPayParams();
        params.setGoodCode(sku);
        params.setGoodType(0);
        params.setPayAmount(600);
        params.setPayCPOrder("cp-1");
        return params;
    }

    @Test
    public void initTellsListenerReadyAndReportsDevice() throws Exception {
        initReady();
        // The device report arrives asynchronously and exactly one is expected.
        assertTrue(SdkTestEnv.await(() -> env.backend.reports("device").size() == 1));
        Map<String, String> device = env.backend.reports("device").get(0);
        // The app id and channel come from the app meta-data that initSdk reads.
        assertEquals("1001", device.get("app_id"));
        assertEquals("valdera", device.get("channel"));
    }

    @Test
    public void googleLoginFillsSessionAndReportsLogin() throws Exception {
        initReady();
        loginAlice();
        assertTrue(env.codes.contains(TMSDKSuperSDKCode.LOGINSUCCESS));
        assertTrue(sdk.isLogined());
        // The user id joins the Google account id and the channel with "_[]".
        assertEquals("g-1_[]valdera", TMSDKSuperUserInfo.getInstance().getUserId());
        assertEquals("Alice", TMSDKSuperUserInfo.getInstance().getNickName());
        assertEquals("Alice", env.backend.reports("login").get(0).get("nickname"));
    }

    @Test
    public void googleAccountWithoutPhotoSignsIn() throws Exception {
        initReady();
        googleLogin(new GoogleSignInAccount("g-2", "id-token-2", "Carol", null, "c@example.com"));
        assertTrue(SdkTestEnv.await(() -> env.backend.isOnline("g-2")));
        // An account with no photo URL leaves an empty string rather than failing sign-in.
        assertEquals("", TMSDKSuperUserInfo.getInstance().getPhotoUrl());
    }

    @Test
    public void sdkKeyOfAbsentPackageStillSignsIn() throws Exception {
        initReady();
        // The package is changed after init to one that is not installed; sign-in still works and
        // the server name stays empty.
        UserSession.getInstance().setPackageName("com.example.absent");
        loginAlice();
        assertEquals("", UserSession.getInstance().getServerName());
    }

    /** A release build (not debuggable) writes no request to the log. */
    @Test
    public void requestsAreNotLogged() throws Exception {
        // Log records may be published from network threads, so the list takes concurrent adds.
        List<String> logged = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger okGo = Logger.getLogger("OkGo");
        okGo.addHandler(handler);
        try {
            initReady();
            loginAlice();
        } finally {
            // Removed in finally so the handler never outlives this test, even when login fails.
            okGo.removeHandler(handler);
        }
        assertEquals(List.of(), logged);
    }

    @Test
    public void facebookLoginFetchesProfileOfHandedToken() throws Exception {
        initReady();
        sdk.login(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.tianma_facebook_btn).performClick();
        // The Facebook button starts login with LoginManager's request code, which is then used to
        // return the token.
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        AccessToken token = new AccessToken("fb-token", "fb-7", "Bob", "b@example.com", "http://img.example/b.png");
        sdk.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, LoginManager.loginResult(token));
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.LOGINSUCCESS));
        assertEquals("b@example.com", TMSDKSuperUserInfo.getInstance().getEmail());
        assertEquals("http://img.example/b.png", TMSDKSuperUserInfo.getInstance().getPhotoUrl());
        // The session records which login channel was used.
        assertEquals("facebook", UserSession.getInstance().getLoginChannel());
    }

    @Test
    public void closedDialogOrClosedSignInGives100009() throws Exception {
        initReady();
        sdk.login(activity);
        // Closing the dialog reports LOGINFAILED at once, without waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.imv_close).performClick();
        assertEquals(TMSDKSuperSDKCode.LOGINFAILED, env.lastCode());
        // A null account stands for a closed sign-in screen and fails the same way.
        googleLogin(null);
        assertEquals(TMSDKSuperSDKCode.LOGINFAILED, env.lastCode());
        assertFalse(sdk.isLogined());
    }

    @Test
    public void logoutClearsSessionOnClientAndServer() throws Exception {
        initReady();
        loginAlice();
        sdk.logout(activity);
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.LOGOUTSUCCESS));
        assertFalse(sdk.isLogined());
        assertEquals("", UserSession.getInstance().getNickname());
        // The server side goes offline separately from the client session, so it is awaited on its
        // own.
        assertTrue(SdkTestEnv.await(() -> !env.backend.isOnline("g-1")));
        // The logout report carries the bare account id, not the combined user id checked in the
        // Google login test.
        assertEquals("g-1", env.backend.reports("logout").get(0).get("user_id"));
    }

    @Test
    public void unpaidPurchaseGives100013AndLeavesOrderUnpaid() throws Exception {
        initReady();
        loginAlice();
        // No purchase was set in the billing service, so payment fails after the order is made.
        sdk.pay(activity, params("coins_60"));
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.PAYFAILED));
        // The order was created and stays unpaid.
        assertEquals("unpaid", env.backend.order("NIU000001").get("state"));
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumedThenGives100003() throws Exception {
        initReady();
        loginAlice();
        // Makes the billing service return a purchase for this SKU.
        InAppBillingService.getInstance().setPurchase("coins_60");
        sdk.pay(activity, params("coins_60"));
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.PAYSUCCESS));
        // On success the message is the order number.
        assertEquals("NIU000001", env.messages.get(env.messages.size() - 1));
        assertEquals("cp-1", env.backend.order("NIU000001").get("cporderid"));
        assertTrue(SdkTestEnv.await(() -> "paid".equals(env.backend.order("NIU000001").get("state"))));
        String token = env.backend.order("NIU000001").get("purchaseToken");
        // Consumption is seen as the purchase disappearing from the billing service for the token
        // the server stored.
        assertTrue(SdkTestEnv.await(() -> InAppBillingService.getInstance().getPurchase(activity.getPackageName(), token) == null));
    }

    @Test
    public void orderWithoutNetworkGives100013() throws Exception {
        initReady();
        loginAlice();
        // With no active network the order is not placed and the failure message is the
        // order-failed text.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sdk.pay(activity, params("coins_60"));
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.PAYFAILED));
        assertEquals("下单失败", env.messages.get(env.messages.size() - 1));
    }

    @Test
    public void serverRefusesOrderOfUserWithoutSession() throws Exception {
        initReady();
        // No login here, so the server refuses the order; the message is the server's and no order
        // is stored.
        sdk.pay(activity, params("coins_60"));
        assertTrue(SdkTestEnv.await(() -> env.lastCode() == TMSDKSuperSDKCode.PAYFAILED));
        assertEquals("not logged in", env.messages.get(env.messages.size() - 1));
        assertEquals(null, env.backend.order("NIU000001"));
    }

    @Test
    public void roleAndHeartbeatReachServer() throws Exception {
        initReady();
        loginAlice();
        NiuSuperUpLoadData role = new NiuSuperUpLoadData();
        role.setRoleId("r-7");
        role.setRoleName("Knight");
        role.setRoleLevel(12);
        role.setServerID("s-2");
        sdk.submitExtendData(activity, role);
        assertTrue(SdkTestEnv.await(() -> env.backend.reports("role").stream().anyMatch(r -> "r-7".equals(r.get("role_id")))));
        // Advancing the looper 31 s lets the first heartbeat fire; exactly one is expected.
        sdk.startFangcengmi();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(SdkTestEnv.await(() -> env.backend.reports("heartbeat").size() == 1));
        // The heartbeat carries the server id given with the role.
        assertEquals("s-2", env.backend.reports("heartbeat").get(0).get("area_server_id"));
    }

    @Test
    public void roleIdZeroIsNotReported() throws Exception {
        initReady();
        loginAlice();
        NiuSuperUpLoadData role = new NiuSuperUpLoadData();
        role.setRoleId("0");
        // Waiting for r-8 afterwards gives the earlier submission time to arrive if it had been
        // sent.
        sdk.submitExtendData(activity, role);
        role.setRoleId("r-8");
        sdk.submitExtendData(activity, role);
        assertTrue(SdkTestEnv.await(() -> env.backend.reports("role").stream().anyMatch(r -> "r-8".equals(r.get("role_id")))));
        assertFalse(env.backend.reports("role").stream().anyMatch(r -> "0".equals(r.get("role_id"))));
    }

    @Test
    public void forcedUpdateShowsDialogAndHoldsStart() throws Exception {
        // Published before init so the SDK finds the update while starting.
        env.backend.publishUpdate("2.0", "新版本", "请更新", "http://sdk-web.example/app.apk");
        env.initSdk(activity);
        assertTrue(SdkTestEnv.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请更新", shadowOf(update).getMessage().toString());
        // The positive button opens the download address in a view intent.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://sdk-web.example/app.apk", view.getDataString());
        // The update dialog holds start, so INITCOMPLETE is never reported.
        assertFalse(env.codes.contains(TMSDKSuperSDKCode.INITCOMPLETE));
    }

    @Test
    public void forcedUpdateWithoutAddressStartsWithoutDialog() throws Exception {
        // With an empty address no dialog is shown and init completes.
        env.backend.publishUpdate("2.0", "新版本", "请更新", "");
        initReady();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticeShowsAndStartGoesOnWhenClosed() throws Exception {
        env.backend.publishNotice("http://sdk-web.example/notice.html");
        env.initSdk(activity);
        assertTrue(SdkTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice.findViewById(R.id.niusuper_viewid_web_container));
        assertFalse(env.codes.contains(TMSDKSuperSDKCode.INITCOMPLETE));
        // links load in the notice with the device header only on the SDK's own hosts
        WebView web = notice.findViewById(R.id.niusuper_viewid_web_container);
        WebViewClient links = shadowOf(web).getWebViewClient();
        // A foreign host is left to the WebView even when the SDK host appears in its query; an
        // SDK host is loaded by the notice itself.
        assertFalse(links.shouldOverrideUrlLoading(web, "http://help.example/faq?from=sdk-web.example"));
        assertTrue(links.shouldOverrideUrlLoading(web, "http://sdk-web.example/notice2.html"));
        assertEquals("http://sdk-web.example/notice2.html", shadowOf(web).getLastLoadedUrl());
        // Closing the notice lets start go on, reporting INITCOMPLETE.
        notice.findViewById(R.id.niusuper_viewid_mCloseView_view_notice).performClick();
        assertEquals(TMSDKSuperSDKCode.INITCOMPLETE, env.lastCode());
        assertFalse(notice.isShowing());
    }

    @Test
    public void backPressedShowsExitDialogThatCanBeLeft() throws Exception {
        initReady();
        sdk.onBackPressed(activity);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出游戏吗？", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal queued by the button before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
    }
}
