package com.bramerel.recover;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seldeno.recover";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 701;
  public static final String VERSION_NAME = "2.4.1";
}
