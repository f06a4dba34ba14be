package com.zenvevia.cdn.housemeet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvevia.cdn.housemeet";
  public static final String BUILD_TYPE = "upline";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
  public static final String upDateVersion = "1.0.1";
}
