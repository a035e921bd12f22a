package com.seldeno.ad.photoview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.seldeno.ad.photoview";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 701;
  public static final String VERSION_NAME = "2.4.1";
}
