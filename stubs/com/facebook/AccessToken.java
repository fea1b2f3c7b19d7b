// Plain stand-in for a Facebook access token: the account a caller or test hands the login, with the profile the Graph stand-in answers; no network.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class AccessToken implements Serializable {

    private static final long LIFETIME = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final String name;
    private final String email;
    private final String pictureUrl;
    private final long expires;

    public AccessToken(String token, String userId, String name, String email, String pictureUrl) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.pictureUrl = pictureUrl;
        this.expires = System.currentTimeMillis() + LIFETIME;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Only keeps the token in this static field; the SDK also caches it on the device and
     * broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The account's /me profile. */
    JSONObject profile() {
        try {
            return new JSONObject().put("id", userId).put("name", name).put("email", email)
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
