/*
 * Storage paths and intent-extra keys. STORAGE_DIR is computed once when the class loads; with an
 * external root of /sdcard, it is "/sdcard/nrzs/" and APK_DIR is "/sdcard/nrzs/apk/".
 */
package com.solmevel.data.constants;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * This value has a leading slash and no trailing one, unlike STORAGE_DIR.
     */
    public static final String ROOT_DIR_NAME            = "/nrzs";
    public static final String STORAGE_DIR              = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "nrzs" + File.separatorChar;
    public static final String APK_DIR                  = STORAGE_DIR + "apk" + File.separatorChar;



    /**
     * 通过主题进入Html5数据
     */
    public static final String TOPIC_TO_HTML5_INTENT = "TOPIC_TO_HTML5_INTENT";



    //广告数据
    public static final String TO_AD_FROM_WHERE = "TO_AD_FROM_WHERE";
    public static final String TO_AD_CLOSE = "TO_AD_CLOSE";
}
