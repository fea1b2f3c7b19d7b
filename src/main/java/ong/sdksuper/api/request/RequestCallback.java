/*
 * Result sink for AppRequest; a JSONException thrown from onSuccess makes AppRequest call onFail.
 */
package ong.sdksuper.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public interface RequestCallback {
    void onSuccess(JSONObject result) throws JSONException;

    void onFail();
}
