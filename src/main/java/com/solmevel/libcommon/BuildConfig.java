package com.solmevel.libcommon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solmevel.libcommon";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1144;
  public static final String VERSION_NAME = "v1.1.4.4";
}
