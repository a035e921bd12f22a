/*
 * Source-only constants naming the sequential and concurrent scheduling modes.
 */
package com.seldeno.ad.schedule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScheduleMode {
    int MODE_SEQUENTIAL = 1;
    int MODE_CONCURRENT = 2;
}
