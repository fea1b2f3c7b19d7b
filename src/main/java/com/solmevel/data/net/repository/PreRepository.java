/*
 * Loads the pre list from PRE_APP_URL and records the outcome in the PreListStore singleton.
 * toGetUrl builds the request's parameters into the address, and the same parameters are also
 * passed as a map. After a reply the store holds one of three results: the new list, null after an
 * error, or whatever keepPreListInfo leaves when the server answers with a failure status.
 */
package com.solmevel.data.net.repository;

import android.util.Log;

import com.solmevel.data.constants.ApiUrls;
import com.solmevel.data.net.ResponseConverter;
import com.solmevel.data.token.PreListStore;
import com.solmevel.data.xandroid.bean.XPreListInfo;
import com.solmevel.data.xandroid.bean.base.XBaseRequest;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;
import com.solmevel.data.xandroid.bean.request.XPreRequest;

// fetches the pre list and stores the result
public class PreRepository {

    public static void fetchPreList() throws Exception {
        XBaseRequest request = new XPreRequest();
        c.f.a.a_2.e().f().B(request.toGetUrl(ApiUrls.PRE_APP_URL))
                .C(new ResponseConverter<>(new com.google.gson.reflect.TypeToken<XPreListInfo>() {
                }))
                .D(new c.f.a.b.c_2.g_2<XBaseResponse>() {
                    @Override
                    public void a(c.f.a.b.b_2 error) {
                        Log.i("LBS_HTTP", "XPreRepository onError");
                        // Clears the stored list, so readers of the store get null after a failed
                        // request.
                        PreListStore.getInstance().setPreListInfo(null);
                    }

                    @Override
                    public void onSuccess(XBaseResponse bean) {
                        Log.i("LBS_HTTP", "XPreRepository onSuccess:" + bean.data);
                        if (bean.isSuccess()) {
                            // This cast relies on the converter built from the XPreListInfo
                            // TypeToken. The raw XBaseResponse type gives no compile-time check.
                            PreListStore.getInstance().setPreListInfo((XPreListInfo) bean.data);
                        } else {
                            PreListStore.getInstance().keepPreListInfo();
                        }
                    }
                }).u(request.getReqMapParams());

    }
}
