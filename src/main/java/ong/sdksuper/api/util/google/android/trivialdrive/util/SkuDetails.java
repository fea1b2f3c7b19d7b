package ong.sdksuper.api.util.google.android.trivialdrive.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details of a product, parsed from the billing service's JSON.
 */
public class SkuDetails {
    String sku;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        sku = new JSONObject(jsonSkuDetails).optString("productId");
    }

    public String getSku() {
        return sku;
    }
}
