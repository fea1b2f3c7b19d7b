/*
 * Called once a Google sign-out attempt completes, successful or not.
 */
package ong.sdksuper.api.util.google;

public interface SignOutCallback {
    void onSignedOut();
}
