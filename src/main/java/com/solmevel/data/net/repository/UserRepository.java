/*
 * Fetches the user's login info and the device and VIP info from the server. fetchUserInfo sends
 * the request object to LOGIN_URL and answers the callback from both of its handlers.
 * fetchDeviceInfo builds a GPayRequest from UserManager's token and user id. It then stores the
 * returned VIP data back into UserManager and announces the outcome on the default EventBus.
 */
package com.solmevel.data.net.repository;

import android.util.Log;

import com.solmevel.data.constants.ApiUrls;
import com.solmevel.data.event.DeviceEvent;
import com.solmevel.data.event.VipEvent;
import com.solmevel.data.net.ResponseConverter;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.DeviceInfo;
import com.solmevel.data.xandroid.bean.XUserInfo;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.request.GPayRequest;
import com.solmevel.data.xandroid.bean.request.XUserRequest;

public class UserRepository {

    /**
     * Unlike the other calls here, this request is sent with q and the object from getReqObject,
     * not with a parameter map.
     */
    public static void fetchUserInfo(final UserInfoCallback<XUserInfo> callback, XUserRequest request) throws Exception {

        c.f.a.a_2.e().f().B(ApiUrls.LOGIN_URL)
                .C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<XUserInfo>() {
                })).D(new c.f.a.b.c_2.g_2() {

            @Override
            public void a(c.f.a.b.b_2 e) {
                //catch every error
                Log.i("LBS_USERINFO", "error:" + e.getMessage());
                // Null tells the callback the request failed. The success path can also pass null
                // when the reply has no data.
                callback.onResult(null);
            }

            @Override
            public void onSuccess(Object response) {
                // The raw callback type makes both casts unchecked. They hold because the
                // converter was built from the XUserInfo TypeToken.
                XBaseResponse userResponse = (XBaseResponse) response;
                Log.i("LBS_USERINFO", "response.data:" + userResponse.data);
                callback.onResult((XUserInfo) userResponse.data);
            }
        }).q(request.getReqObject());
    }

    public static void fetchDeviceInfo() {
        GPayRequest request = new GPayRequest();
        request.token = (UserManager.INSTANCE.getToken());
        request.app_id = String.valueOf(7072);
        request.user_id = (UserManager.INSTANCE.getUserId());
        c.f.a.a_2.e().f().B(ApiUrls.UP_USER_URL).C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<DeviceInfo>() {
        })).D(new c.f.a.b.c_2.g_2<XBaseResponse<DeviceInfo>>() {
            // Failures are ignored: no event is posted and nothing in UserManager changes.
            @Override
            public void a(c.f.a.b.b_2 obj) {
            }

            @Override
            public void onSuccess(XBaseResponse<DeviceInfo> vipInfo) {
                if (vipInfo == null)
                    return;
                // Only a successful reply reaches org.greenrobot.eventbus.EventBus. It gets VipReady once data with VIP
                // info is stored, and a plain VipEvent otherwise. A failed reply sends nothing.
                if (vipInfo.isSuccess()) {
                    if (vipInfo.data != null && vipInfo.data.getVipInfo() != null) {
                        UserManager.INSTANCE.setVipInfo(vipInfo.data);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceEvent.VipReady());
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new VipEvent());
                    }
                }
            }
        }).u(request.getReqMapParams());
    }
}
