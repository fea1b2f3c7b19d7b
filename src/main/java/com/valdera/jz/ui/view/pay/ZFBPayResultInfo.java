package com.valdera.jz.ui.view.pay;

/**
 * The JSON of an Alipay app-pay result; only the merchant's order number is read.
 */
public class ZFBPayResultInfo {
    public AppPayResponse alipay_trade_app_pay_response;

    public static class AppPayResponse {
        public String out_trade_no;
    }
}
