/*
 * Formats timestamps as timeline labels and playback durations, finds local day, month and year
 * boundaries, and answers relative-day questions. The relative-day checks, such as isToday,
 * isYesterday, daysFromNow and isDueForSecondDialog, rest on daysBetween, which moves both
 * timestamps to the end of their local day before subtracting. formatByYear, formatDayLabel,
 * formatTimeLabel and formatDateWithWeek first call isSameYear to decide whether the year is
 * printed. The day and time labels then check isToday and isYesterday for the 今日 and 昨日 words. No
 * fields hold state: each SimpleDateFormat and Calendar is created inside the call, so results
 * follow the default locale and time zone at that moment.
 */
package com.seldeno.picent.app.utils

import android.content.Context
import android.provider.Settings
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

object DateTimeUtils {

    /**
     * Uses pattern24 when is24 is true, for example from is24HourFormat, and pattern12 otherwise;
     * the chosen pattern formats the same timestamp either way.
     */
    @JvmStatic
    fun formatWithPatterns(timestamp: Long, is24: Boolean, pattern12: String, pattern24: String): String {
        val sdf = if (is24) SimpleDateFormat(pattern24) else SimpleDateFormat(pattern12)
        return sdf.format(timestamp)
    }


    // 格式化时间戳为日期，根据当前年份选择格式
    @JvmStatic
    fun formatByYear(timestamp: Long, thisPattern: String, otherPattern: String): String {
        // thisPattern applies when the timestamp's year text equals the current year's, so the
        // test follows calendar years and not a 365-day window.
        val sdf = if (isSameYear(timestamp)) {
            SimpleDateFormat(thisPattern)
        } else {
            SimpleDateFormat(otherPattern)
        }
        return sdf.format(timestamp)
    }

    /**
     * Parses in the default time zone, and fields missing from the pattern take their minimum, so
     * "yyyy-MM-dd" yields 00:00 of that day; text that does not match throws ParseException.
     */
    @JvmStatic
    fun parseDate(dateString: String, pattern: String): Long {
        return SimpleDateFormat(pattern).parse(dateString).time
    }
    @JvmStatic
    @JvmOverloads
    fun formatDate(timestamp: Long, pattern: String = "yyyy年MM月dd日"): String {
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(timestamp)
    }
    /**
     * 统一格式化视频 / 音频时长。
     *
     * 规则：
     * - 小于 1 小时：输出 "mm:ss"（例如 01:20、10:05）
     * - 大于等于 1 小时：输出 "h:mm:ss"（例如 1:02:03）
     *
     * @param durationMs 毫秒级时长
     */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        // Integer division drops the sub-second part, so 999 ms counts as 0 seconds and 80500 ms
        // as 80.
        val totalSeconds = (durationMs / 1000).toInt()
        // Whole hours are removed first, then whole minutes; for example, 3723500 ms gives 3723 s,
        // then hours 1, minutes 2 and seconds 3.
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds - hours * 3600) / 60
        val seconds = totalSeconds - hours * 3600 - minutes * 60
        val sb = StringBuffer()
        // Hours appear only when non-zero and are never padded, so 3723 s renders as 1:02:03 and
        // 80 s as 01:20.
        if (hours > 0) {
            sb.append("$hours:")
        }
        // Minutes and seconds are always padded to two digits, so a zero duration renders as
        // 00:00.
        if (minutes in 0..9) {
            sb.append("0$minutes:")
        } else {
            sb.append("$minutes:")
        }
        if (seconds in 0..9) {
            sb.append("0$seconds")
        } else {
            sb.append("$seconds")
        }
        if (hours == 0 && minutes == 0 && seconds == 0) {
            sb.append("")
        }
        return sb.toString()
    }

    /**
     * 时间轴日期卡片文本
     * 当年：今日 / 昨日 / MM月dd日
     * 跨年：yyyy年MM月dd日
     */
    @JvmStatic
    @JvmOverloads
    fun formatDayLabel(targetTime: Long, hasWeek: Boolean = true): String {
        // The year test comes first, so on 1 January the previous 31 December shows as yyyy年MM月dd日
        // and not as 昨日.
        return if (isSameYear(targetTime)) {
            when {
                isToday(targetTime) -> "今日"
                isYesterday(targetTime) -> "昨日"
                else -> if (hasWeek) {
                    // EEEE appends the full weekday name in the default locale.
                    SimpleDateFormat("MM月dd日 EEEE")
                } else {
                    SimpleDateFormat("MM月dd日")
                }.format(targetTime)
            }
        } else {
            if (hasWeek) {
                SimpleDateFormat("yyyy年MM月dd日 EEEE")
            } else {
                SimpleDateFormat("yyyy年MM月dd日")
            }.format(targetTime)
        }
    }

    /**
     * 时间轴时间展示
     *  今年范围内
     *      今日 12:03
     *      昨日 12:03
     *      yyyy-MM-dd HH:mm
     *  跨年：
     *      yyyy-MM-dd HH:mm
     */
    @JvmStatic
    @JvmOverloads
    fun formatTimeLabel(targetTime: Long): String {
        // Only today and yesterday get a word prefix before HH:mm. Other days in this year use the
        // same yyyy-MM-dd HH:mm as other years.
        return if (isSameYear(targetTime)) {
            when {
                isToday(targetTime) -> "今日 " + SimpleDateFormat("HH:mm").format(targetTime)
                isYesterday(targetTime) -> "昨日 " + SimpleDateFormat("HH:mm").format(targetTime)
                else -> SimpleDateFormat("yyyy-MM-dd HH:mm").format(targetTime)
            }
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(targetTime)
        }
    }

    /**
     * 时间轴日期标题：
     * 当年   MM月dd日 EEEE
     * 跨年   yyyy年MM月dd日
     */
    @JvmStatic
    fun formatDateWithWeek(timestamp: Long): String {
        // Unlike formatDayLabel, today and yesterday are not replaced by words, and dates in other
        // years carry no weekday.
        return if (isSameYear(timestamp)) {
            SimpleDateFormat("MM月dd日 EEEE").format(timestamp)
        } else {
            SimpleDateFormat("yyyy年MM月dd日").format(timestamp)
        }
    }

    // 获取给定时间戳的当天的最后时间的时间戳
    @JvmStatic
    fun endOfDay(timestamp: Long): Long {
        // Calendar.getInstance uses the default time zone, so setting the clock fields keeps the
        // local date and moves only the time to 23:59:59.999.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    // 获取给定时间戳的当天的开始时间的时间戳
    @JvmStatic
    fun startOfDay(timestamp: Long): Long {
        // Uses the same local-day rule as endOfDay but sets the clock to 00:00:00.000, giving the
        // lower bound of that day.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    // 计算两个时间戳之间相差的天数
    const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
    /**
     * Returns timestamp1's local day minus timestamp2's. Both are set to 23:59:59.999 so the time
     * of day cancels out; for example, yesterday 08:00 against now gives -1, and tomorrow 01:00
     * gives 1.
     */
    @JvmStatic
    @JvmOverloads
    fun daysBetween(timestamp1: Long, timestamp2: Long = System.currentTimeMillis()): Int {
        // Rounding instead of truncating keeps a 23- or 25-hour day correct: -23 h divided by 24 h
        // is -0.96, which rounds to -1 where truncation would give 0.
        val dayDiff = Math.round((endOfDay(timestamp1) - endOfDay(timestamp2)).toDouble() / MILLIS_PER_DAY)
        return dayDiff.toInt()
    }

    // 获取给定时间戳当月的最后一天的时间戳
    @JvmStatic
    fun endOfMonth(timestamp: Long): Long {
        // getActualMaximum reads the length of the timestamp's own month, so a leap-year February
        // ends on day 29 and other Februaries on day 28.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    // 获取给定时间戳当月第一天的开始时间的时间戳
    @JvmStatic
    fun startOfMonth(timestamp: Long): Long {
        // The actual minimum day of month is 1 in the Gregorian calendar, so this lands on the 1st
        // at 00:00 local time.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    // 判断一个时间戳是否在一周前
    @JvmStatic
    fun isMoreThanWeekAgo(timestamp: Long): Boolean {
        // Measures elapsed time, not calendar days. The gap is turned into days and rounded up, so
        // 7.2 days ago gives 8 and returns true, exactly 7 days gives 7 and returns false, and
        // future timestamps give a negative count and return false.
        val currentTimeMillis = System.currentTimeMillis()
        val diffMillis = currentTimeMillis - timestamp
        val diffDays = ceil((diffMillis.toFloat() / 24 / 60 / 60 / 1000).toDouble()).toLong()
        return diffDays - 1 > 0 && diffDays > 7
    }

    // 获取给定时间戳当年的最后一天最后时刻的时间戳
    @JvmStatic
    fun endOfYear(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)
        calendar.set(Calendar.MONTH, Calendar.DECEMBER) // 设置月份为 12 月
        // The maximum is read after the month change, so it is December's 31. No month has more
        // days than 31, so setting December first cannot roll the date over.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }
    /**
     * Compares the four-digit year text of now and of the timestamp in the default time zone.
     */
    private fun isSameYear(timestamp: Long): Boolean {
        val sdf = SimpleDateFormat("yyyy")
        val currentYear = sdf.format(Date())
        val timestampYear = sdf.format(Date(timestamp))
        return currentYear == timestampYear
    }
    /**
     * A calendar-day test against now, so 00:01 and 23:59 of the same local day both count.
     */
    @JvmStatic
    fun isToday(timestamp: Long): Boolean {
        val days = daysBetween(timestamp)
        return days == 0
    }
    @JvmStatic
    fun isTodayString(timestamp: String?): Boolean {
        if(timestamp == null){
            return false
        }
        // Only null is screened out above; blank or non-numeric text makes toLong throw
        // NumberFormatException.
        val time = timestamp.toLong()
        return daysBetween(time) == 0
    }
    /**
     * -1 means the previous local calendar day, because daysBetween subtracts today's day from the
     * timestamp's day.
     */
    @JvmStatic
    fun isYesterday(timestamp: Long): Boolean {
        val days = daysBetween(timestamp)
        return days == -1
    }

    /**
     * 获取指定时间是否为上午
     */
    @JvmStatic
    @JvmOverloads
    fun isAm(timestamp: Long = System.currentTimeMillis()): Boolean {
        // Reads AM_PM in the default time zone, so 00:00 to 11:59 counts as AM and 12:00 onward as
        // PM.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return calendar.get(Calendar.AM_PM) == Calendar.AM
    }

    /**
     * 检测是否使用24小时制
     */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean {
        // TIME_12_24 may hold "12", "24" or nothing; any value other than "24", including an unset
        // null, gives false.
        val format = Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)
        return format == "24"
    }

    /** Days from today to the day of [timestamp] (negative for past days), as daysBetween. */
    @JvmStatic
    fun daysFromNow(timestamp: Long): Int = daysBetween(timestamp)

    /**
     * Forwards unchanged to isToday. The one-line members below likewise forward to isYesterday,
     * endOfDay, isMoreThanWeekAgo, formatDateWithWeek, formatDate and parseDate.
     */
    @JvmStatic
    fun isToday2(timestamp: Long): Boolean = isToday(timestamp)

    @JvmStatic
    fun isYesterday2(timestamp: Long): Boolean = isYesterday(timestamp)

    @JvmStatic
    fun getDayEnd(timestamp: Long): Long = endOfDay(timestamp)

    @JvmStatic
    fun isWeekPassed(timestamp: Long): Boolean = isMoreThanWeekAgo(timestamp)

    /** Timeline headers: "MM月dd日 EEEE" this year, "yyyy年MM月dd日" before. */
    @JvmStatic
    fun formatDateTime(timestamp: Long): String = formatDateWithWeek(timestamp)

    /** "yyyy年MM月dd日". */
    @JvmStatic
    fun formatDateDefault(timestamp: Long): String = formatDate(timestamp)

    @JvmStatic
    fun stringToMillis(dateString: String, pattern: String): Long = parseDate(dateString, pattern)

    @JvmStatic
    fun toDate(timestamp: Long): Date = Date(timestamp)

    /** Whether [date] lies before the Monday 00:00 that started this week. */
    @JvmStatic
    fun isBeforeThisWeek(date: Date): Boolean {
        // firstDayOfWeek is set before DAY_OF_WEEK so the week runs Monday to Sunday; on a Sunday
        // this resolves to the Monday six days earlier instead of the next day.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return date.time < calendar.timeInMillis
    }

    /** Whether [timestamp] is on today's date (the first day counted from it). */
    @JvmStatic
    fun isWithinFirstDay(timestamp: Long): Boolean = daysBetween(timestamp) == 0

    /** Whether a day or more has passed since the day of [timestamp]. */
    @JvmStatic
    fun isDueForSecondDialog(timestamp: Long): Boolean = daysBetween(timestamp) <= -1
}
