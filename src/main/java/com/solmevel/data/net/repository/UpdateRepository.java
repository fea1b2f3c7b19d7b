/*
 * Asks APP_VERSION_URL for version data about the current APK. Each public request method builds
 * an XVersionRequest carrying CurrentApp.getApkVersion() and passes it to requestVersion.
 * requestVersion sends the request's map parameters and hands the converted XVersionDataInfo reply
 * to the given listener. requestApkUpdateInfo is the only method that reshapes the reply,
 * unwrapping its Apk part for a UserInfoCallback.
 */
package com.solmevel.data.net.repository;

import android.util.Log;

import com.solmevel.data.constants.ApiUrls;
import com.solmevel.data.constants.CurrentApp;
import com.solmevel.data.net.ResponseConverter;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.XVersionDataInfo;
import com.solmevel.data.xandroid.bean.XVersionInfo;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.request.XVersionRequest;

public class UpdateRepository {

    private final static int MODE_NONE = 0;
    private final static int MODE_PATCH = 1;
    private final static int MODE_FULL = 2;

    /**
     * The request carries only ApkVersion, which is the same content requestPackageUpdate and
     * requestApkUpdate build. Only the log text differs between the three.
     */
    public static void requestHotUpdate(int appId, c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>> verListener) {

        try {
            Log.i("LBS_UPDATE", "requestDataHotUpdate");
            XVersionRequest request = new XVersionRequest();
            request.ApkVersion = CurrentApp.getApkVersion();
            requestVersion(request, verListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void requestPackageUpdate(int appId, c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>> verListener) {

        try {
            Log.i("LBS_UPDATE", "requestDataPackageUpdate");
            XVersionRequest request = new XVersionRequest();
            request.ApkVersion = CurrentApp.getApkVersion();
            requestVersion(request, verListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void requestApkUpdate(c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>> verListener) {

        try {
            Log.i("LBS_UPDATE", "requestDataAPKUpdate");
            XVersionRequest request = new XVersionRequest();
            request.ApkVersion = CurrentApp.getApkVersion();
            requestVersion(request, verListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduces the version reply to its Apk part for a callback. A failed request passes null to
     * verListener. A reply that is null, has an unsuccessful status, has no data or has no Apk
     * returns without calling verListener at all, so the caller hears nothing in those cases.
     */
    public static void requestApkUpdateInfo(UserInfoCallback<XVersionInfo> verListener) {

        try {
            Log.i("LBS_UPDATE", "requestDataAPKUpdate");
            XVersionRequest request = new XVersionRequest();
            request.ApkVersion = CurrentApp.getApkVersion();
            requestVersion(request, new c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>>() {
                @Override
                public void a(c.f.a.b.b_2 e) {
                    Log.e("decode", e.toString());
                    verListener.onResult(null);
                }

                @Override
                public void onSuccess(XBaseResponse<XVersionDataInfo> response) {
                    Log.e("decode", "成功");
                    if (response == null)
                        return;
                    // The checks run in this order so that each dereference is guarded: data is
                    // tested before data.Apk, and Apk is tested before its VersionNum is logged.
                    if (!response.isSuccess() || response.data == null || response.data.Apk == null)
                        return;
                    Log.e("decode", response.data.Apk.VersionNum);
                    verListener.onResult(response.data.Apk);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every method above sends its request through here. Exceptions thrown while building or
     * starting the request are printed here, so the callers' own try blocks receive none from this
     * call.
     */
    public static void requestVersion(
            XVersionRequest request,
            c.f.a.b.c_2.g_2<XBaseResponse<XVersionDataInfo>> verListener
    ) {

        try {
            c.f.a.a_2.e().f().B(ApiUrls.APP_VERSION_URL)
                    .C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<XVersionDataInfo>() {
                    }))
                    .D(verListener).u(request.getReqMapParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
