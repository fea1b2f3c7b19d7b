package com.valdera.jz.ui.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;

import com.wxmyds.xmy.wxapi.WXPayEntryActivity;
import com.wxmyds.xmy.wxapi.WXPayEntryActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZfbPayTest {

    /** The Alipay SDK's answers arrive on ZfbPay's handler (what 1: pay, 2: auth). */
    @Test
    public void paidResultLoadsTheOrderPageAndAuthResultIsShown() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        WXPayEntryActivity.openWebPage(main, "http://pay.example/start", "Pay");
        WXPayEntryActivity page = WXPayEntryActivityTest.startedPage();
        ZfbPay pay = new ZfbPay();
        pay.pay(page, "order-info", "http://pay.example/order");
        Field field = ZfbPay.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(pay);
        String paid = "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"T-42\"}}";

        handler.obtainMessage(1, Map.of("resultStatus", "6001", "result", "")).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("http://pay.example/start", shadowOf(WXPayEntryActivityTest.webView(page)).getLastLoadedUrl());
        handler.obtainMessage(1, Map.of("resultStatus", "9000", "result", paid)).sendToTarget();
        ShadowLooper.idleMainLooper();
        String url = shadowOf(WXPayEntryActivityTest.webView(page)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.example/order?") && url.contains("Data="));

        handler.obtainMessage(2, Map.of("resultStatus", "9000", "result", "success=\"true\"&result_code=\"200\"&auth_code=\"A7\"")).sendToTarget();
        ShadowLooper.idleMainLooper();
        assertEquals("授权成功\nauthCode:A7", ShadowToast.getTextOfLatestToast());
    }
}
