package com.lorbemex.upark.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorbemex.upark.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Upark";
  public static final int VERSION_CODE = 177;
  public static final String VERSION_NAME = "1.7.7";
  public static final boolean LOG_DEBUG = false;
  public static final boolean API_DEBUG = false;
}
