/*
 * Fully qualified class names of the main, login and web-view screens, held as plain strings so
 * this module names them without importing those classes.
 */
package com.solmevel.data.constants;

public class ActivityNames {

    public static final String MAIN_ACTIVITY     = "com.angel.nrzs.app.MainActivity";
    public static final String LOGIN_ACTIVITY    = "com.angel.nrzs.modeluser.LoginActivity";
    public static final String WEBVIEW_ACTIVITY  = "com.angel.nrzs.app.NRZSWebviewActivity";


}
