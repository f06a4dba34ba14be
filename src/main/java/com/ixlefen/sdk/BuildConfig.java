package com.ixlefen.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixlefen.sdk";
  public static final String BUILD_TYPE = "upline";
  public static final String sdkVersionName = "1.0.1";
}
