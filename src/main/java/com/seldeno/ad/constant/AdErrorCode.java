/*
 * Source-retained annotation used as an int typedef for nine ad error codes, -1 to -9, each named
 * after its magnitude.
 */
package com.seldeno.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdErrorCode {

    int ERROR_CODE_1 = -1;
    int ERROR_CODE_2 = -2;
    int ERROR_CODE_3 = -3;
    int ERROR_CODE_4 = -4;
    int ERROR_CODE_5 = -5;
    int ERROR_CODE_6 = -6;
    int ERROR_CODE_7 = -7;
    int ERROR_CODE_8 = -8;
    int ERROR_CODE_9 = -9;
}
