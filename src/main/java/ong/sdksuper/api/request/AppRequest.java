/*
 * Sends GET and POST requests through OkGo with the encrypted device parameters in a User-Agent1
 * header, and shows a loading dialog through DialogCallback. Every response body is turned into a
 * JSONObject for a RequestCallback. Bodies are decrypted by KeyUtil when useLocalParse is set and
 * parsed as plain JSON otherwise. An empty or unreadable body is replaced by a result-0 error
 * object.
 */
package ong.sdksuper.api.request;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.common.KeyUtil;
import ong.sdksuper.api.common.LogUtil;
import ong.sdksuper.api.common.NetworkUtil;
import ong.sdksuper.api.common.RequestParams;
import ong.sdksuper.api.common.StringUtil;
import ong.sdksuper.api.model.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRequest {
    /**
     * Static settings shared by both methods: useLocalParse picks the decryption branch of
     * parseResponse, and appId and serverPort are passed to KeyUtil.decryptResponse.
     */
    static boolean useLocalParse = true;
    static String appId = "0";
    static int serverPort = 0;
    public static void post(Context context, String url, HttpParams params, final RequestCallback callback) {
        // With no network the callback fails at once, and no request or dialog starts.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            callback.onFail();
            return;
        }
        // The header value is built and encrypted anew on every call through
        // RequestParams.getEncodedParams.
        OkGo.<String>post(url).removeAllHeaders().removeAllParams().headers("User-Agent1", RequestParams.getEncodedParams()).params(params)
                .execute(new DialogCallback(context) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed once for this log line and again for the callback, so
                        // decryption runs twice per success.
                        LogUtil.logInfo("AppRequest",""+parseResponse(response.body()));
                        try {
                            callback.onSuccess(parseResponse(response.body()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail();
                        }
                    }

                    // HTTP errors also reach callback.onSuccess, often as a result-0 error object.
                    // onFail is called only when there is no network or the callback throws
                    // JSONException.
                    @Override
                    public void onError(Response<String> response) {
                        try {
                            callback.onSuccess(parseResponse(response.body()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * 解析返回结果
     */
    private static JSONObject parseResponse(String result) {

        // Each failure branch produces the localized niu_super_hint_http_request_fail text wrapped
        // by buildErrorResult.
        if (StringUtil.isEmpty(result)) {
            return buildErrorResult(AppContext.getString(AppContext.getStringId("niu_super_hint_http_request_fail")));
        } else if (!useLocalParse) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                jsonObject = buildErrorResult(AppContext.getString(AppContext.getStringId("niu_super_hint_http_request_fail")));
            }
            return jsonObject;
        } else {
            JSONObject resParams = KeyUtil.decryptResponse(appId, serverPort, result);
            if (StringUtil.isEmpty(resParams)) {
                return buildErrorResult(AppContext.getString(AppContext.getStringId("niu_super_hint_http_request_fail")));
            }

            return resParams;
        }
    }


    /**
     * Same flow as post, without the extra log line.
     */
    public static void get(Context context, String url, HttpParams params, final RequestCallback callback) {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            callback.onFail();
            return;
        }
        OkGo.<String>get(url).removeAllHeaders().removeAllParams().headers("User-Agent1", RequestParams.getEncodedParams()).params(params)
                .execute(new DialogCallback(context) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            callback.onSuccess(parseResponse(response.body()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        try {
                            callback.onSuccess(parseResponse(response.body()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * Produces {"result":0,"desc":message}, which BaseResult.isSuccess reports as a failure.
     */
    private static JSONObject buildErrorResult(String message) {
        return new BaseResult(0, message).toJson();
    }

}
