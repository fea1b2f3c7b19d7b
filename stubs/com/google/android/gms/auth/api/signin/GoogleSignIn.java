// Plain stand-in for Google sign-in: the sign-in screen's answer carries the account a caller or test hands it (signInResult); no network.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    /** the status a sign-in screen closed without an account gives */
    public static final int SIGN_IN_CANCELLED = 12501;
    private static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The result data of the sign-in screen when the user picks account, or closes it (null). */
    public static Intent signInResult(GoogleSignInAccount account) {
        Intent data = new Intent();
        if (account != null) {
            data.putExtra(EXTRA_ACCOUNT, account);
        }
        return data;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Task.forResult(account);
    }
}
