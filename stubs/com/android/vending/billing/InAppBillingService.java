// Plain stand-in for Google Play's in-app billing service: it answers unpaid; only a test's own setPurchase call makes a purchase go through.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final InAppBillingService INSTANCE = new InAppBillingService();

    /** skus whose next purchase a test has paid for */
    private final Set<String> paid = new HashSet<>();
    /** purchase token -> owned purchase */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();
    /** purchase token -> its item type, "inapp" or "subs" */
    private final Map<String, String> types = new LinkedHashMap<>();
    private int orders;

    public static InAppBillingService getInstance() {
        return INSTANCE;
    }

    /** Test only: the next purchase of sku is paid. */
    public synchronized void setPurchase(String sku) {
        paid.add(sku);
    }

    /**
     * Answers RESULT_OK for any API version and type, where Play's billing service answers
     * RESULT_BILLING_UNAVAILABLE (3) for an API version it does not support.
     */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    /** The purchase screen's answer: RESPONSE_CODE, and for a paid purchase its data and signature. */
    public synchronized Bundle buy(String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (find(packageName, sku) != null) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
            return answer;
        }
        if (!paid.remove(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return answer;
        }
        orders++;
        String token = "token." + packageName + "." + sku + "." + orders;
        JSONObject purchase = new JSONObject();
        try {
            purchase.put("orderId", String.format("GPA.0000-%04d", orders));
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", developerPayload);
            purchase.put("purchaseToken", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(token, purchase);
        types.put(token, type);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putString("INAPP_PURCHASE_DATA", purchase.toString());
        // The signature is empty, where Play gives an RSA signature of the purchase data.
        answer.putString("INAPP_DATA_SIGNATURE", "");
        return answer;
    }

    /**
     * Returns every matching purchase at once and ignores apiVersion and continuationToken, where
     * Play pages long lists and adds INAPP_CONTINUATION_TOKEN while more remain.
     */
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : owned.entrySet()) {
            if (packageName.equals(e.getValue().optString("packageName")) && type.equals(types.get(e.getKey()))) {
                skus.add(e.getValue().optString("productId"));
                data.add(e.getValue().toString());
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        JSONObject purchase = owned.get(purchaseToken);
        if (purchase == null || !packageName.equals(purchase.optString("packageName"))) {
            return RESULT_ITEM_NOT_OWNED;
        }
        owned.remove(purchaseToken);
        types.remove(purchaseToken);
        return RESULT_OK;
    }

    /** What a store answers a server that checks a token: the owned purchase, or null. */
    public synchronized JSONObject getPurchase(String packageName, String purchaseToken) {
        JSONObject purchase = owned.get(purchaseToken);
        return purchase != null && packageName.equals(purchase.optString("packageName")) ? purchase : null;
    }

    private JSONObject find(String packageName, String sku) {
        for (JSONObject purchase : owned.values()) {
            if (packageName.equals(purchase.optString("packageName")) && sku.equals(purchase.optString("productId"))) {
                return purchase;
            }
        }
        return null;
    }
}
