/*
 * Parses one purchase's JSON into typed fields when it is constructed, and keeps the raw JSON
 * string and the signature next to them exactly as given; after that the object is read only
 * through getters.
 */
package ong.sdksuper.api.util.google.android.trivialdrive.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app or subscription purchase, parsed from the purchase JSON the billing service returns.
 */
public class Purchase {
    String itemType;
    String orderId;
    String packageName;
    String sku;
    long purchaseTime;
    int purchaseState;
    String token;
    String originalJson;
    String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        // Malformed JSON throws JSONException here, so no Purchase is ever built from unparsable
        // input.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // The opt getters never throw for a missing key: strings default to "" and numbers to 0,
        // so the input {} gives an empty sku and purchaseTime 0.
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        // The sku is read from the key "productId", and the token below from "purchaseToken".
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        token = o.optString("purchaseToken");
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
