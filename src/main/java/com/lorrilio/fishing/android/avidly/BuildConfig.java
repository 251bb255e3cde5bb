package com.lorrilio.fishing.android.avidly;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorrilio.fishing.android.avidly";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24051701;
  public static final String VERSION_NAME = "1.0.5.12.0";
}
