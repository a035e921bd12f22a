/*
 * Source-only int typedef listing five ad mode values, each constant named after its number.
 */
package com.seldeno.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdModeValue {

    int MODE_0 = 0;

    int MODE_10 = 10;

    int MODE_15 = 15;

    int MODE_20 = 20;

    int MODE_22 = 22;

}
