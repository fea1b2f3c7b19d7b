// Plain stand-in for the Facebook SDK (a sign-in service that is not rebuilt): keeps the context it is given.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
