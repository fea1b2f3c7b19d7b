// Plain stand-in for Facebook's app-events logger: analytics are not sent anywhere.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
