/*
 * Runs an Alipay app payment and reports the outcome to a web page. pay and pay2 store the return
 * url, call the blocking PayTask.payV2 on a new thread and post the result map to mHandler as an
 * SDK_PAY_FLAG message. The handler checks the status and on 9000 appends an order query to the
 * url and posts a WebRefreshEvent carrying it. The url field is state shared between the caller
 * and the handler, so a second pay on the same object before the first returns replaces it.
 */
package com.valdera.jz.ui.view.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.solmevel.data.codec.ResponseParser;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;
import com.solmevel.data.xandroid.bean.request.UOrderRequest;
import com.solmevel.libcommon.util.JsonUtils;
import com.valdera.app.App;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ZfbPay {
    /**
     * Message what values telling the handler whether msg.obj holds a payment result map or an
     * authorization result map.
     */
    private static final int SDK_PAY_FLAG  = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String url = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 开始支付 - 支付阶段");
                    @SuppressWarnings("unchecked") PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 is the only branch that builds the url and posts the refresh
                    // event; every other status is only logged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ZFBPayResultInfo zfbPayResultInfo = JsonUtils.fromJson(result, ZFBPayResultInfo.class);
                        // If the result JSON fails to parse or lacks the trade response, the event
                        // carries the url as passed in, with no query.
                        if (zfbPayResultInfo != null && zfbPayResultInfo.alipay_trade_app_pay_response != null) {
                            XBaseRequest request = new UOrderRequest(UserManager.INSTANCE.getToken(), zfbPayResultInfo.alipay_trade_app_pay_response.out_trade_no);
                            // For a base url B this yields B? followed by the query string built
                            // from the user token and the trade's out_trade_no.
                            url += "?" + ResponseParser.buildQueryObject(request.getReqMap());
                        }
                        LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 支付成功 - url：" + url);
                        LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 支付成功 - 2");
                        EventBus.getDefault().post(new WebRefreshEvent(url));
                    } else {
                        LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 支付失败：" + resultStatus);
                        TextUtils.equals(resultStatus, "8000");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked") AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // Authorization counts as successful only when the status is 9000 and the
                    // result code is 200; either toast shows the auth code.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(App.getInstance(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(App.getInstance(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void pay(final Activity activity, final String payInfo, String url) {
        LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 开始支付");
        this.url = url;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 开始支付 - 准备");
                // payV2 blocks until the Alipay flow finishes, which is why it runs on this thread
                // and the result is passed back through mHandler.
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
                LogUtils.dTag("LBS_ZF", "进入支付宝支付 - 开始支付 - 准备结束");
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付业务
     */
    public void pay2(final Activity activity, final String payInfo, String url) {
        LogUtils.dTag(ZfbPay.class.getSimpleName(), "pay2(final Activity context, final String payInfo):" + payInfo);
        this.url = url;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
