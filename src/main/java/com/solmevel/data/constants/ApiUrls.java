/*
 * Builds endpoint URLs from base host strings when the class loads. The device and line bases get
 * "api" or "line" path segments joined with File.separatorChar, while the update and data bases
 * already end in "/".
 */
package com.solmevel.data.constants;

import java.io.File;

public class ApiUrls {

    private static final String DEVICE_BASE     = "http://api.device.example";

    private static final String LINE_BASE       = "http://api.line.example";

    private static final String UPDATE_BASE     = "http://api.update.example/api/";

    private static final String DATA_BASE       = "http://data.collect.example/api/";

    public static final String COLLECT_DATA_URL = DATA_BASE + "CollectData";

    private static final String DEVICE_API_BASE = DEVICE_BASE + File.separatorChar + "api" + File.separatorChar;


    private static final String LINE_API_BASE   = LINE_BASE + File.separatorChar + "line" + File.separatorChar;


    public static final String LOGIN_URL          = DEVICE_API_BASE + "Device/Login";

    public static final String POSITION_URL          = DEVICE_API_BASE + "Position/Index";

    public static final String PRE_APP_URL = ApiUrls.LINE_API_BASE + "preApp.php";
    public static final String APP_VERSION_URL = ApiUrls.LINE_API_BASE + "appVersion.php";
    public static final String UP_USER_URL = ApiUrls.LINE_API_BASE + "upUser.php";
    public static final String APP_HEART_URL = ApiUrls.LINE_API_BASE + "appHeart.php";
}
