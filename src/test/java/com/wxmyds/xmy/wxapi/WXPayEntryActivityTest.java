/*
 * Tests WXPayEntryActivity and the JsBridge its WebView exposes. Each test starts an SdkTestEnv,
 * whose server and backend answer the app's network calls, and stops it afterwards; a plain
 * activity plays the main screen. Launchers are checked by building the page from the next started
 * intent. Bridge calls that a WebView would make on its JavaBridge thread run on a paused looper
 * thread. The public static helpers are shared with the Alipay test.
 */
package com.wxmyds.xmy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.solmevel.backend.BackendState;
import com.solmevel.data.ChannelInfo;
import com.solmevel.data.user.UserManager;
import com.valdera.R;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.session.SuperSdkManagerTest;
import com.valdera.jz.ui.view.web.JsBridge;

import ong.sdksuper.api.SdkTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * The order passed to doPay: a vip_month good priced 600 with CP order id cp-9, which the
     * backend order must record.
     */
    private static final String ORDER = "{\"GoodCode\":\"vip_month\",\"GoodType\":0,\"PayAmount\":600,\"GoodCount\":1,\"PayCPOrder\":\"cp-9\"}";
    private final SdkTestEnv env = new SdkTestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        env.start();
        main = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The page the last launcher started. */
    public static WXPayEntryActivity startedPage() {
        // getNextStartedActivity consumes the intent, so each started page can be taken only once;
        // opens peeks at the intent first to read its flags.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    public static WebView webView(WXPayEntryActivity page) {
        // Assumes the WebView is the first child of the content frame.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static JsBridge bridge(WXPayEntryActivity page) {
        return (JsBridge) shadowOf(webView(page)).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME);
    }

    private void opens(String url, String title, boolean newTask) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // When the launcher is given the Application, the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK, because Android requires it outside an Activity context; when
        // the launcher is given an Activity, the test requires the flag to be absent.
        assertEquals(newTask, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WXPayEntryActivity page = startedPage();
        assertEquals(title, page.getTitle().toString());
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        assertNotNull(bridge(page));
    }

    @Test
    public void everyLauncherOpensItsPageWithTitleInTheBridgedWebView() {
        String vip = app.getString(R.string.wx_title_vip);
        // Launchers given no URL open the user's pay URL with the VIP title.
        String payUrl = UserManager.INSTANCE.getPayUrl();
        WXPayEntryActivity.openWeb(main, "http://web.example/1", R.string.wx_title_vip);
        opens("http://web.example/1", vip, false);
        WXPayEntryActivity.openWebWithTitle(main, "http://web.example/2", "Two", 1);
        opens("http://web.example/2", "Two", false);
        WXPayEntryActivity.openVipPage(main);
        opens(payUrl, vip, false);
        WXPayEntryActivity.openWebPage(main, "http://web.example/3", "Three");
        opens("http://web.example/3", "Three", false);
        // From here on each launcher gets the Application, so each started intent must carry the
        // new-task flag.
        WXPayEntryActivity.showWebPage(app, "http://web.example/4", "Four");
        opens("http://web.example/4", "Four", true);
        WXPayEntryActivity.startPay(app);
        opens(payUrl, vip, true);
        WXPayEntryActivity.startWeb(app, "http://web.example/5", R.string.wx_title_vip);
        opens("http://web.example/5", vip, true);
        WXPayEntryActivity.start(app);
        opens(payUrl, vip, true);
    }

    /** The main screen's SDK with a signed-in user, and the VIP page opened from it. */
    private WXPayEntryActivity signedInVipPage() throws Exception {
        SuperSdkManager.getInstance().attachActivity(main);
        SuperSdkManagerTest.signIn(main);
        WXPayEntryActivity.openVipPage(main);
        return startedPage();
    }

    /** The app's server grants VIP (the SDK's server does not tell it of orders; the test does). */
    private void grantVipOnServer() {
        BackendState state = env.server.state();
        // Sets this device's VIP on the backend to end one day (86,400,000 ms) from now.
        state.setVipUntil(state.device(ChannelInfo.getInstance().getDeviceKey()), System.currentTimeMillis() + 86_400_000L);
    }

    @Test
    public void bridgeCallsReachToastDeviceRefreshAndClose() throws Exception {
        WXPayEntryActivity page = signedInVipPage();
        JsBridge bridge = bridge(page);
        bridge.showToast("hello");
        ShadowLooper.idleMainLooper();
        // utilcode's toast shows its text in its own view
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("hello", shown.getText().toString());
        // A code of 0 shows its msg as a plain toast text, unlike showToast's custom view.
        bridge.callback("{\"code\":0,\"msg\":\"declined\"}");
        assertEquals("declined", ShadowToast.getTextOfLatestToast());

        grantVipOnServer();
        // With the server already granting VIP, a code of 1 leads the user manager to report real
        // VIP; await polls until it does.
        bridge.callback("{\"code\":1,\"msg\":\"ok\"}");
        assertTrue(SdkTestEnv.await(UserManager.INSTANCE::isRealVip));
        bridge.closeAndRefreshDevice();
        ShadowLooper.idleMainLooper();
        // The close takes effect through posted work, so the page is only finishing after the main
        // looper has been idled.
        assertTrue(page.isFinishing());
    }

    /**
     * Runs call on a thread with its own looper, as a WebView runs its JavaBridge calls. The looper
     * is paused: idle() runs what was later left on that thread.
     */
    public static ShadowLooper onBridgeThread(Runnable call) {
        // A new thread is made for each call, so no two calls share a looper.
        HandlerThread thread = new HandlerThread("JavaBridge");
        thread.start();
        ShadowLooper looper = shadowOf(thread.getLooper());
        looper.pause();
        new Handler(thread.getLooper()).post(call);
        // This first idle runs the posted call itself before the looper is handed back.
        looper.idle();
        return looper;
    }

    @Test
    public void unpaidPurchaseIsShownAndLeavesTheOrderUnpaid() throws Exception {
        JsBridge bridge = bridge(signedInVipPage());
        ShadowLooper bridgeThread = onBridgeThread(() -> bridge.doPay(ORDER));
        assertTrue(SdkTestEnv.await(() -> ShadowToast.getTextOfLatestToast() != null));
        // With no purchase set on the billing service, the purchase fails with this text, and the
        // server order stays unpaid while keeping the CP order id.
        assertEquals("1-Problem purchasing item.", ShadowToast.getTextOfLatestToast());
        assertEquals("unpaid", env.backend.order("NIU000001").get("state"));
        assertEquals("cp-9", env.backend.order("NIU000001").get("cporderid"));
        bridgeThread.idle(); // the SDK's views belong to the UI thread: none is touched here
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndBringsTheVip() throws Exception {
        JsBridge bridge = bridge(signedInVipPage());
        grantVipOnServer();
        // A purchase of vip_month, the good code the order names, lets doPay complete.
        InAppBillingService.getInstance().setPurchase("vip_month");
        onBridgeThread(() -> bridge.doPay(ORDER));
        assertTrue(SdkTestEnv.await(UserManager.INSTANCE::isRealVip));
        assertTrue(SdkTestEnv.await(() -> "paid".equals(env.backend.order("NIU000001").get("state"))));
        String token = env.backend.order("NIU000001").get("purchaseToken");
        // Once verified, the purchase is consumed, so its token no longer finds a purchase.
        assertTrue(SdkTestEnv.await(() -> InAppBillingService.getInstance().getPurchase(app.getPackageName(), token) == null));
    }
}
