/*
 * Requests interval data from ApiUrls.APP_HEART_URL, sending the request's map parameters. The
 * reply is converted through ResponseConverter with a Gson TypeToken for XIntervalInfo, and the
 * parsed data is passed to the caller's callback.
 */
package com.solmevel.data.net.repository;

import android.util.Log;

import com.solmevel.data.constants.ApiUrls;
import com.solmevel.data.net.ResponseConverter;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.XIntervalInfo;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.request.GPayRequest;

public class IntervalRepository {

    public static void fetchInterval(final UserInfoCallback<XIntervalInfo> callback, GPayRequest request) {
        c.f.a.a_2.e().f().B(ApiUrls.APP_HEART_URL)
                .C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<XIntervalInfo>() {})).D(new c.f.a.b.c_2.g_2<XBaseResponse<XIntervalInfo>>() {
                    @Override
                    public void a(c.f.a.b.b_2 error) {
                        // Errors are only logged. The callback is not told, so a caller waiting
                        // for a result gets nothing on failure.
                        Log.i("LBS_Interval", "心跳出问题了:" + error.getMessage());
                    }

                    @Override
                    public void onSuccess(XBaseResponse<XIntervalInfo> response) {
                        // A null callback, or a reply without data, ends here silently. As a
                        // result, onResult only ever receives a non-null XIntervalInfo.
                        if (callback == null)
                            return;
                        if (response.data == null)
                            return;
                        Log.i("LBS_Interval", "onSuccess:" + response.data.toString());
                        callback.onResult(response.data);
                    }
                }).u(request.getReqMapParams());
    }
}
