package com.seldeno.picent.app.ad_schedule.platform;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 具体到广告平台的枚举
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlatformType {
    /** 无广告 */
    int PLATFORM_NONE = 0;

    /** 穿山甲开屏 SDK版 */
    int PLATFORM_CSJ_SPLASH = 100 + 1;

    /** 穿山甲信息流模板 AdLib版*/
    int PLATFORM_CSJ_NATIVE_WITH_LIB = 100 + 3;

    /** 穿山甲信息流模板*/
    int PLATFORM_CSJ_NATIVE_EXPRESS = 100 + 6;

    /** 穿山甲信息流 SDK版本*/
    int PLATFORM_CSJ_NATIVE = 1000 + 3 ;

    /** 穿山甲激励广告*/
    int PLATFORM_CSJ_REWARD_VIDEO = 100 + 9;

    /** 穿山甲DRAW类型广告（信息流视频化） */
    int PLATFORM_CSJ_DRAW = 1000 + 10;

    /** 穿山甲全屏视频类型广告 */
    int PLATFORM_CSJ_FULLSCREEN_VIDEO = 1000 + 11;

    /** 腾讯开屏 SDK版*/
    int PLATFORM_GDT_SPLASH = 150 + 1;

    /** 腾讯信息流模板 AdLib版*/
    int PLATFORM_GDT_NATIVE_WITH_LIB = 150 + 3;

    /** 腾讯模板广告*/
    int PLATFORM_GDT_NATIVE_EXPRESS =  150 + 6;

    /** 腾讯非模板广告 */
    int PLATFORM_GDT_NATIVE = 1500 + 3;

    /** 腾讯激励广告*/
    int PLATFORM_GDT_REWARD_VIDEO = 150 + 9;

    /** 腾讯全屏视频*/
    int PLATFORM_GDT_FULLSCREEN_VIDEO = 1500 + 11;

}
