/*
 * Date format patterns shared across the app: a full date with the weekday, and year and month
 * only.
 */
package com.seldeno.picent.app

object DatePatterns {
    /**
     * 年月日 星期,格式化日期常量
     */
    const val datePatternWithWeekday = "yyyy年MM月dd日 EEEE"

    /**
     * 年月格式化日期常量
     */
    const val datePatternYearMonth = "yyyy年MM月"
}
