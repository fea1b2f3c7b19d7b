/*
 * Drives the VIP page's JavaScript bridge through one unpaid and one paid Alipay payment, and
 * checks what the WebView loads after each. The page, its WebView and the bridge-thread runner
 * come from the pay activity's test helpers, and the bridge is looked up on the WebView by its
 * interface name. The first loaded URL is kept so that any later page change can be detected.
 */
package com.valdera.jz.ui.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.solmevel.data.crypto.DesUtil;
import com.valdera.jz.ui.view.web.JsBridge;
import com.wxmyds.xmy.wxapi.WXPayEntryActivity;
import com.wxmyds.xmy.wxapi.WXPayEntryActivityTest;

import ong.sdksuper.api.SdkTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZfbPayTest {

    private static final String PAGE = "http://pay.example/order";

    /**
     * Builds an app-pay order string whose URL-encoded biz_content carries the given out_trade_no;
     * the trade number is the only part that differs between the unpaid and the paid call.
     */
    private static String order(String outTradeNo) {
        return "app_id=2021&method=alipay.trade.app.pay&biz_content="
                + Uri.encode("{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"6.00\"}") + "&sign=s";
    }

    /** The VIP page's Alipay call: unpaid leaves the page, paid loads the order page for the paid order. */
    @Test
    public void paidAlipayOrderLoadsTheOrderPage() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        WXPayEntryActivity.openVipPage(main);
        WXPayEntryActivity page = WXPayEntryActivityTest.startedPage();
        WebView web = WXPayEntryActivityTest.webView(page);
        String start = shadowOf(web).getLastLoadedUrl();
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME);

        // T-41 is never marked paid, so there is no event to wait for; the loop below gives the
        // answer about 300 ms before the unchanged URL is checked.
        ShadowLooper unpaid = WXPayEntryActivityTest.onBridgeThread(() -> bridge.pay(PAGE, order("T-41")));
        for (int i = 0; i < 30; i++) { // Alipay's answer reaches the bridge thread: unpaid, the page stays
            Thread.sleep(10);
            unpaid.idle();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(start, shadowOf(web).getLastLoadedUrl());
        // Only T-42 is marked paid, so only the second call below should change the page.
        PayTask.setPaid("T-42");
        ShadowLooper paid = WXPayEntryActivityTest.onBridgeThread(() -> bridge.pay(PAGE, order("T-42")));
        assertTrue(SdkTestEnv.await(() -> {
            paid.idle();
            return !start.equals(shadowOf(web).getLastLoadedUrl());
        }));
        // The paid result loads PAGE with a query whose Data parameter, decrypted with the R
        // parameter as key, contains the paid trade number.
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertTrue(url.toString(), url.toString().startsWith(PAGE + "?"));
        assertTrue(DesUtil.decryptPkcs5(url.getQueryParameter("Data"), url.getQueryParameter("R")).contains("T-42"));
    }
}
