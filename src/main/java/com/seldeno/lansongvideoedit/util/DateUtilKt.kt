/*
 * Holds the default year-month-day pattern used by DateUtil.timeStampToDate.
 */
package com.seldeno.lansongvideoedit.util

const val PATTERN_yyyy_MM_dd = "yyyy年MM月dd日"
