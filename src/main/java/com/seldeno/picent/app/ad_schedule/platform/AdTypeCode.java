/*
 * Source-retained annotation holding the int codes that tag each ad platform type; the platforms
 * below return TYPE_NATIVE, TYPE_SPLASH or TYPE_FULLSCREEN_VIDEO from getPlatformType, and
 * listeners receive that code.
 */
package com.seldeno.picent.app.ad_schedule.platform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型编码
 */
@Retention(RetentionPolicy.SOURCE)
@Deprecated
public @interface AdTypeCode {
    /**
     * Constants are declared in comma-chained groups, so one int declaration can introduce several
     * codes at once.
     */
    int TYPE_NONE = 0,

    TYPE_NATIVE = 2003; // 快手原生广告
    int TYPE_101 = 101;
    int TYPE_151 = 151;
    int TYPE_109 = 109;
    int TYPE_106 = 106;

    int TYPE_1011 = 1011,
    TYPE_1010 = 1010,
    TYPE_2010 = 2010,
    TYPE_1511 = 1511,
    // 快手开屏广告
    TYPE_SPLASH = 201,
    TYPE_1003 = 1003,
    TYPE_1503 = 1503,
    TYPE_159 = 159,
    TYPE_159899 = 159899,
    TYPE_109899 = 109899,
    // 快手全屏视频广告
    TYPE_FULLSCREEN_VIDEO = 2011;

    int TYPE_209 = 209;
}
