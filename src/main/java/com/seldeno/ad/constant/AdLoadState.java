/*
 * Source-only int typedef for ad load states; no state has the value 1.
 */
package com.seldeno.ad.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdLoadState {

    int STATE_IDLE = 0;
    int STATE_LOADED = 2;
    int STATE_FAILED= 3;
}
