/*
 * Receives the signed-in Google account, or null when sign-in failed.
 */
package ong.sdksuper.api.util.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * <用于获取登录帐号信息的回调>
 */

public interface SignInCallback {
    void onSignedIn(GoogleSignInAccount account);
}
