/*
 * Default year-month-day pattern used by DateUtils2.formatWithPattern.
 */
package com.bramerel.recover

const val DATE_PATTERN = "yyyy年MM月dd日"
