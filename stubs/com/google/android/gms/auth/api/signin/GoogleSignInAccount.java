// Plain stand-in for a Google account: the one a caller or test hands to the sign-in.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Serializable and built with a public constructor here; the Play services account is Parcelable
 * and has no public constructor.
 */
public class GoogleSignInAccount implements Serializable {

    private final String id;
    private final String idToken;
    private final String displayName;
    private final String photoUrl;
    private final String email;

    public GoogleSignInAccount(String id, String idToken, String displayName, String photoUrl, String email) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getEmail() {
        return email;
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("displayName", displayName)
                    .put("email", email).put("photoUrl", photoUrl).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
