/*
 * Compile-time constants for this build: a release build type, the package id, debugging off, and
 * the version name and code.
 */
package com.example.wxclear;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String APPLICATION_ID = "com.example.wxclear";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.4.1";
    public static final int VERSION_CODE = 701;
}
