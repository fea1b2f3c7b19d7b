/*
 * Shows a url in a full-screen XJWebView under a title. It is started through several static entry
 * points that all end in launch, and the pay entries load the user's pay url under the VIP title.
 * While the screen is alive it listens on the default EventBus: a WebRefreshEvent loads a new url
 * into the view, and a device refresh event closes the screen. Activity results are passed on so
 * that the sign-in/pay SDK gets the results of screens it started from this one.
 */
package com.wxmyds.xmy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.user.UserManager;
import com.valdera.R;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.ui.view.pay.WebRefreshEvent;
import com.valdera.jz.ui.view.web.XJWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The in-app web page (VIP, pay, help, agreements): the url in an XJWebView with the JS bridge,
 * its title in the action bar.
 */
public class WXPayEntryActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private XJWebView webView;

    public static void openWeb(Context context, String url, int titleRes) {
        launch(context, url, context.getString(titleRes));
    }

    public static void openWebWithTitle(Activity activity, String url, String title, int type) {
        launch(activity, url, title);
    }

    public static void openVipPage(Activity activity) {
        startPay(activity);
    }

    public static void openWebPage(Activity activity, String url, String title) {
        launch(activity, url, title);
    }

    public static void showWebPage(Context context, String url, String title) {
        launch(context, url, title);
    }

    public static void startPay(Context context) {
        // The pay url is read from UserManager on every call.
        launch(context, UserManager.INSTANCE.getPayUrl(), context.getString(R.string.wx_title_vip));
    }

    public static void startWeb(Context context, String url, int titleRes) {
        launch(context, url, context.getString(titleRes));
    }

    public static void start(Context context) {
        startPay(context);
    }

    /** A context that is not an activity (a receiver's, an overlay's) needs a new task. */
    private static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WXPayEntryActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The view is built in code with this activity as its context and becomes the whole
        // content.
        webView = new XJWebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        // Registering after the view exists means a main-thread event can never find webView null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every result this screen gets, whatever the request code.
        SuperSdkManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    /** After a payment the page shows the order page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebRefreshEvent event) {
        webView.loadUrl(event.getUrl());
    }

    /** The page's closeAndRefreshDevice: the device is refreshed elsewhere, the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceEvent.RefreshEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The view is destroyed only after unregistering, so no late WebRefreshEvent can load into
        // a destroyed view.
        webView.destroy();
        super.onDestroy();
    }
}
