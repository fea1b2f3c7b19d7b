/*
 * Sends one collection request. The given string, the app code and the app key go into a request
 * object. Its GET-form URL is signed by CryptoUtil.sign and placed in a "Content-Serial" header,
 * and the request is sent to the collect endpoint through HttpTask. Any failure is printed and
 * swallowed, so the caller learns nothing of the outcome.
 */
package com.solmevel.data.collect.event;

import com.solmevel.data.base.BaseResponse;
import com.solmevel.data.codec.StatusCodes;
import com.solmevel.data.other.bean.request.EventCollectRequestInfo;
import com.solmevel.http.HttpTask;
import com.solmevel.http.RequestFactory;
import com.solmevel.libcommon.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 事件收集器
 * </pre>
 */
public class EventCollector {

    /**
     * Same address as ApiUrls.COLLECT_DATA_URL, written out again here.
     */
    private static final String API_COLLECT_EVENT = "http://data.collect.example/api/CollectData";

    public void collect(String rom) {
        try {
            HttpTask client = new HttpTask<>();
            EventCollectRequestInfo requestInfo = new EventCollectRequestInfo();
            requestInfo.setData(rom);
            requestInfo.setAppCode(StatusCodes.APP_CODE);
            requestInfo.setAppKey(StatusCodes.APP_KEY);
            // The signature covers the GET-form URL, while the request is built from the map
            // params. Both come from requestInfo, so every field must be set before this line.
            String getUrl = requestInfo.toGetUrl(API_COLLECT_EVENT);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Serial", CryptoUtil.sign(getUrl));
            client.setRequest(RequestFactory.create(API_COLLECT_EVENT, requestInfo.getMapParams(), headers))
                    .setResponseType(BaseResponse.class)
                    .execute(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
