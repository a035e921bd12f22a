package com.eldatix.clean.feature.commonui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.eldatix.clean.feature.commonui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1004;
  public static final String VERSION_NAME = "2.4.90";
}
