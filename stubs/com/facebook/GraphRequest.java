// Plain stand-in for a Facebook Graph /me request: answers on the main looper with the requested fields of the token's account; no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Builds the answer at once from the token's stored profile and returns nothing, where the SDK
     * sends the request and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        JSONObject profile = accessToken.profile();
        final JSONObject me = new JSONObject();
        // "picture.type(large)" asks for the field "picture"
        for (String field : parameters.getString("fields", "id,name").split(",")) {
            String name = field.trim().split("[.(]")[0];
            try {
                me.putOpt(name, profile.opt(name));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
