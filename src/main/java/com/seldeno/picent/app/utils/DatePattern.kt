/*
 * Holds one shared year-month-day pattern for date text.
 */
package com.seldeno.picent.app.utils

object DatePattern {
    const val DATE_PATTERN = "yyyy年MM月dd日"
}
