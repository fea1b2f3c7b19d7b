package com.solmevel.data.xandroid.bean.request;

/**
 * The user's request parameters as a query string, for a page to sign.
 */
public class XGetSignRequest extends GPayRequest {

    @Override
    public String toPrames() throws Exception {
        return getProperty();
    }
}
