package com.midarel.pattern;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.midarel.pattern";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yb";
  public static final int VERSION_CODE = 20200;
  public static final String VERSION_NAME = "2.0.2";
}
