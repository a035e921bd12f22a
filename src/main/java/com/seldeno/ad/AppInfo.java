/*
 * Compile-time build constants. Static final primitives and strings like these are inlined into
 * any code that reads them.
 */
package com.seldeno.ad;

public final class AppInfo {

    /**
     * 是否debug模式
     */
    public static final boolean debug = false;

    /**
     * 包名
     */
    public static final String packageName = "com.seldeno.ad";

    /**
     * 包类型
     */
    public static final String buildType = "release";

    /**
     * 版本号
     */
    public static final int versionCode = 701;

    /**
     * 版本号
     */
    public static final String versionName = "2.4.1";
}
