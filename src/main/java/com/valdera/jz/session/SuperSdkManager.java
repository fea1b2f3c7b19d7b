package com.valdera.jz.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.solmevel.data.token.heartbeat.HeartbeatManager;
import com.solmevel.data.user.UserManager;
import com.valdera.app.App;
import com.valdera.jz.ui.view.pay.GooglePayResult;

import common.base.ui.ToastHelper;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.open.TMSDKSuper;
import ong.sdksuper.api.open.TMSDKSuperPayParams;
import ong.sdksuper.api.open.TMSDKSuperSDKCode;
import ong.sdksuper.api.open.TMSDKSuperSDKListener;

/**
 * The app's one way into the sign-in/pay SDK. It initialises TMSDKSuper for the main screen and
 * hands the signed-in user to the app's own user layer.
 */
public class SuperSdkManager implements TMSDKSuperSDKListener {

    private static final SuperSdkManager INSTANCE = new SuperSdkManager();

    private Activity activity;

    public static SuperSdkManager getInstance() {
        return INSTANCE;
    }

    /** The app id and key are the app's own manifest meta-data. */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        TMSDKSuper.getInstance().init(activity, Integer.parseInt(AppContext.getAppId(activity)),
                AppContext.getAppKey(activity), TMSDKSuperSDKCode.SCREEN_ORIENTATION_PORTRAIT, this, false);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        TMSDKSuper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean isLoggedIn() {
        return TMSDKSuper.getInstance().isLogined();
    }

    public void showLoginDialog(Activity activity) {
        TMSDKSuper.getInstance().login(activity);
    }

    public void resumeSdk(Activity activity) {
        TMSDKSuper.getInstance().onResume(activity);
    }

    public void finishSdk() {
        TMSDKSuper.getInstance().finish(activity);
        activity = null;
    }

    public void logout(int type) {
        TMSDKSuper.getInstance().logout(activity);
    }

    /** json: the pay page's GooglePayResult. */
    public void pay(Activity activity, String json) {
        GooglePayResult order = new Gson().fromJson(json, GooglePayResult.class);
        TMSDKSuperPayParams params = new TMSDKSuperPayParams();
        params.setCurrencyName(order.getCurrencyName());
        params.setGoodCode(order.getGoodCode());
        params.setGoodType(order.getGoodType());
        params.setPayAmount(order.getPayAmount());
        params.setGoodCount(order.getGoodCount());
        params.setGoodMultiple(order.getGoodMultiple());
        params.setPayCPOrder(order.getPayCPOrder());
        params.setOrderDesc(order.getOrderDesc());
        params.setPayExpandData(order.getPayExpandData());
        activity.runOnUiThread(() -> TMSDKSuper.getInstance().pay(activity, params));
    }

    /**
     * Logs the device in to the app's backend, whose token and device id the app's requests then
     * carry, and runs the heartbeat at the interval the login returns.
     */
    public void loginDevice() {
        UserManager.INSTANCE.loginUser(info -> {
            if (info != null) {
                UserManager.INSTANCE.updateTokenUid(info.getToken(), String.valueOf(info.getDeviceInfoId()));
                HeartbeatManager.INSTANCE.start(UserManager.INSTANCE.getEngineHeartBeatIntervalSecond());
            }
        });
    }

    /**
     * A signed-in user logs the device in again, a signed-out one ends its session and heartbeat; a
     * payment refreshes the user's VIP, a failed one is shown.
     */
    @Override
    public void finishProcess(int code, Bundle args) {
        if (code == TMSDKSuperSDKCode.LOGINSUCCESS) {
            loginDevice();
        } else if (code == TMSDKSuperSDKCode.LOGOUTSUCCESS) {
            UserManager.INSTANCE.updateTokenUid("", "");
            HeartbeatManager.INSTANCE.destory();
        } else if (code == TMSDKSuperSDKCode.PAYSUCCESS) {
            UserManager.INSTANCE.updateUserInfo();
        } else if (code == TMSDKSuperSDKCode.PAYFAILED) {
            ToastHelper.show(App.getInstance(), args.getString("supersdkmsg"));
        }
    }
}
