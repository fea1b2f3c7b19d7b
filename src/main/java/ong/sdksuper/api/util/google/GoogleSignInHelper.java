/*
 * Wraps Google Sign-In. signIn opens the sign-in screen asking for an ID token and email. The
 * caller's onActivityResult must pass the result to handleActivityResult with the same request
 * code, which reports the account or null to a SignInCallback. signOut builds the same options and
 * calls SignOutCallback once sign-out completes, whether it succeeded or not.
 */
package ong.sdksuper.api.util.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Help Class for Google SignIn
 */
public class GoogleSignInHelper {

    private static final String TAG = "GoogleSignInHelper";

    /**
     * <用于登录google>
     *
     * @param activity
     */
    public static void signIn(Activity activity,String webClientId,int requestCode) {
        // The ID token asked for here is issued for webClientId and comes back on the signed-in
        // account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)

                .requestIdToken(webClientId)
                .requestEmail()

                .build();

        Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();


        // The caller must route the matching result to
        // handleActivityResult.
        activity.startActivityForResult(signInIntent, requestCode);
    }

    /**
     * <用于处理登录返回结果>
     *
     * @param requestCode
     * @param data
     */
    public static void handleActivityResult(int requestCode,Intent data,int signInRequestCode,SignInCallback callback) {


        // When requestCode differs from signInRequestCode, the callback is never called.
        if (requestCode == signInRequestCode) {
            // A failed or cancelled sign-in yields a failed task, which handleSignInResult turns
            // into a null account.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            handleSignInResult(task, callback);

        }

    }

    private static void handleSignInResult(@NonNull Task<GoogleSignInAccount> completedTask, SignInCallback callback) {

        try {

            // getResult throws the task's ApiException on failure. A failed sign-in and a null
            // account therefore both reach the callback as null, and callers cannot tell them
            // apart.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                callback.onSignedIn(account);
            } else {
                callback.onSignedIn(null);
            }
        } catch (ApiException e) {
            // 错误
            callback.onSignedIn(null);

            e.printStackTrace();
        }

    }


  
    public static void signOut(Context context,String webClientId,SignOutCallback callback) {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            
                .requestIdToken(webClientId)
                .requestEmail()
                
                .build();

        GoogleSignIn.getClient(context, gso).signOut()
                
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        

                        // Called on completion regardless of task success, so sign-out failures
                        // are never reported.
                        callback.onSignedOut();

                    }
                });
    }
}
