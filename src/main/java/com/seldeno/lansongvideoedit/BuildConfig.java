package com.seldeno.lansongvideoedit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.seldeno.lansongvideoedit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "produce";
  public static final int VERSION_CODE = 583;
  public static final String VERSION_NAME = "1.8.9.3";
  public static final String APP_DOMAIN_V2 = "https://apiv2.example/";
}
