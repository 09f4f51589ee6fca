package com.quaratro.aienglish;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaratro.aienglish";
  public static final String BUILD_TYPE = "release";
  public static final boolean ZP_DATA_CHECK = false;
  public static final String UM_CHANNEL = "Alpha";
  public static final String UM_APP_KEY = "YOUR_UM_APP_KEY";
  public static final String UM_APP_SECRET = "YOUR_UM_APP_SECRET";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
