package com.valdera.app;

import com.solmevel.data.constants.StoragePaths;

public class AppStorageKeys {

    /** Downloaded APKs; ends with a separator, since callers append the file name. */
    public static final String APK_DIR = StoragePaths.APK_DIR;
}
