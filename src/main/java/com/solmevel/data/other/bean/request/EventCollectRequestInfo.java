package com.solmevel.data.other.bean.request;

import com.solmevel.data.base.BaseRequest;

/**
 * One collected event: its data with the app's code and key.
 */
public class EventCollectRequestInfo extends BaseRequest {

    public String Data;
    public String AppCode;
    public String AppKey;

    public void setData(String data) {
        Data = data;
    }

    public void setAppCode(String appCode) {
        AppCode = appCode;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }
}
