/*
 * Order response model that extends the base result with order, goods, notify, merchant and
 * signature fields read from flat JSON keys. Only the order id, msg, errcode and sign have
 * getters. The goods, notify, info, merchant and CP order fields reach callers only through
 * toJson, which writes every field back under the key it was read from.
 */
package ong.sdksuper.api.model;

import ong.sdksuper.api.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResult extends BaseResult  {
    public OrderResult() {
        super();
    }

    private String msg;

    private String errcode;

    private String orderId;

    private String goodsId;

    private String goodsName;

    private String goodsDesc;

    private String goodsFee;

    private String notifyUrl;

    private String info;

    private String merchantId;

    private String cpOrderId;

    private String sign;

    public String getOrderId() {
        return orderId;
    }
    public String getMsg() {
        return msg;
    }
    public String getErrcode() {
        return errcode;
    }
    public String getSign() {
        return sign;
    }
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (!StringUtil.isNotEmpty(json)) {
            return;
        }
        // msg and errcode are separate keys from the base desc and result, so one reply can carry
        // both pairs; missing keys become "".
        this.msg = json.optString("msg");
        this.errcode = json.optString("errcode");
        this.orderId = json.optString("orderid");
        this.goodsId = json.optString("goodsid");
        this.goodsName = json.optString("goodsname");
        this.goodsDesc = json.optString("goodsdesc");
        this.goodsFee = json.optString("goodsfee");
        this.notifyUrl = json.optString("notifyurl");
        this.info = json.optString("info");
        // merchantId is the one camel-case key; every other key here is lowercase, and toJson uses
        // the same names.
        this.merchantId = json.optString("merchantId");
        this.cpOrderId = json.optString("cporderid");
        this.sign = json.optString("sign");
    }

    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {
            json.put("msg", msg);
            json.put("errcode", errcode);
            json.put("orderid", orderId);
            json.put("goodsid", goodsId);
            json.put("goodsname", goodsName);
            json.put("goodsdesc", goodsDesc);
            json.put("goodsfee", goodsFee);
            json.put("notifyurl", notifyUrl);
            json.put("info", info);
            json.put("merchantId", merchantId);
            json.put("cporderid", cpOrderId);
            json.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public boolean isSuccess() {
        if (this.getCode() == 1 ) {
            return true;
        }
        return false;
    }

    /**
     * Parses through this class's override, which fills the base code and message before the order
     * fields.
     */
    public OrderResult(JSONObject json) {
        parseJson(json);
    }
}
