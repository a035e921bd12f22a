/*
 * Source-retained int typedef of ad formats, with NONE as zero. The values skip 4, 5, 7 and 8, so
 * they do not form contiguous indexes.
 */
package com.seldeno.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdTypeValue {

    /**
     * 没有值
     */
    int NONE = 0;

    /**
     * 开屏广告
     */
    int SPLASH = 1;

    /**
     * banner广告
     */
    int BANNER = 2;

    /**
     * 插屏
     */
    int INTERSTITIAL = 3;

    /**
     * 原生信息流广告
     */
    int NATIVE = 6;

    /**
     * 激励视频
     */
    int REWARD_VIDEO = 9;

    /**
     * 全屏视频
     */
    int FULLSCREEN_VIDEO = 10;

    int DRAW_FEED = 11;
}
