/*
 * Exposes app actions to page JavaScript through WebView's JavascriptInterface under the name
 * JsCallAndroid: refreshing user and device data, posting EventBus events, showing toasts,
 * starting Alipay or SDK payments, and appending signing parameters to a string. The Activity
 * given to the constructor is used for payments and UI-thread work; the no-argument constructor
 * leaves it null.
 */
package com.valdera.jz.ui.view.web;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import common.base.ui.ToastHelper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lody.virtual.helper.utils.VLog;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.net.repository.UserRepository;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.request.XGetSignRequest;
import com.solmevel.libcommon.util.JsonUtils;
import com.valdera.app.App;
import com.valdera.jz.events.LogoutEvent;
import com.valdera.jz.events.PayEvent;
import com.valdera.jz.session.SuperSdkManager;
import com.valdera.jz.ui.view.pay.ZfbPay;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

public class JsBridge {
    private Activity     activity;
    public static final String JS_INTERFACE_NAME = "JsCallAndroid";

    public JsBridge() {
    }

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    private int randomInt() {
        // Returns a value from 0 to 7 inclusive, using a new Random on each call.
        return new Random().nextInt(8);
    }

    /**
     * 关闭并刷新设备
     */
    @JavascriptInterface public void closeAndRefreshDevice() {
        UserManager.INSTANCE.updateUserInfo();
        VLog.e("js", "closeAndRefreshDevice");
        EventBus.getDefault().post(new DeviceEvent.RefreshEvent());
    }

    @JavascriptInterface
    public void loadError(String desc) {
        ToastUtils.showShort(desc);
    }

    /**
     * js的回调
     *
     * @param json 回调的json字符串
     */
    @JavascriptInterface public void callback(String json) {
        XBaseResponse baseResponse = JsonUtils.fromJson(json, XBaseResponse.class);
        if (baseResponse != null) {
            // Code 1 posts a logout event and refetches device info; any other code posts a
            // PayEvent and toasts the message. JSON that fails to parse gives null and nothing
            // happens.
            if (baseResponse.code == 1) {
                EventBus.getDefault().post(new LogoutEvent());
                UserRepository.fetchDeviceInfo();
            } else {
                EventBus.getDefault().post(new PayEvent());
                ToastHelper.show(App.getInstance(), baseResponse.msg);
            }
        }
    }

    @JavascriptInterface public void paySuccess() {
        UserManager.INSTANCE.updateUserInfo();
    }

    @JavascriptInterface public void showUseActCode() {
        // JavascriptInterface methods run on a WebView background thread, so UI work has to go
        // through runOnUiThread; a missing or finishing activity is skipped.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @JavascriptInterface public void pay(String url, String json) {
        LogUtils.dTag("LBS_ZF", "进入支付宝支付");
        // A new ZfbPay per call, so its stored url belongs to this payment alone.
        new ZfbPay().pay(activity, json, url);
    }

    /**
     * 执行支付
     *
     * @param json 执行支付的参数
     */
    @JavascriptInterface public void doPay(String json) {
        SuperSdkManager.getInstance().pay(activity, json);
    }


    @JavascriptInterface
    public String getAppSigner(String data, int index) {
        XBaseRequest request = new XGetSignRequest();
        try {
            // Index 1 appends the request's parameters directly, index 2 after an ampersand, and
            // any other index returns data unchanged; for data a=1 and index 2 the result is a=1&
            // followed by the parameters. If toPrames throws, data is returned unmodified.
            if (index == 1) {
                data = data + request.toPrames();
            } else if (index == 2) {
                data = data + "&" + request.toPrames();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.dTag("TEMPORARY", data);
        return data;
    }

    @JavascriptInterface
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @JavascriptInterface public void wxPay(String price, String url) {
    }

}
