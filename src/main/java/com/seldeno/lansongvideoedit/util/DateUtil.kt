/*
 * Converts between millisecond timestamps and display strings, and finds day and month boundaries
 * using the default Calendar and SimpleDateFormat settings. The label helpers (getDateForDay,
 * getDateForScrollBar, timestampToDateForThisYear) first ask isThisYear. Only getDateForDay then
 * tries isToday and isYesterday, which compare day offsets from getIntervalDay, itself built on
 * getDayEndTimestamp. Each call creates its own SimpleDateFormat or Calendar, so no state is
 * shared between calls and calls can come in any order.
 */
package com.seldeno.lansongvideoedit.util

import android.content.Context
import android.provider.Settings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {


    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000; the Long operand makes the product a
     * Long.
     */
    const val DAY_TIMESTAMPS = 24 * 3600 * 1000.toLong()


    /**
     * 把对应格式的日期字符串转换成时间戳
     *
     * @param dateString 日期字符串
     * @param pattern 格式
     * @throws ParseException
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateToTimestamp(dateString: String, pattern: String): Long {
        // SimpleDateFormat.parse throws ParseException when the start of the string does not match
        // the pattern.
        val sdf = SimpleDateFormat(pattern)
        val date = sdf.parse(dateString)
        return date.time
    }


    /**
     * 格式化秒
     *
     * @param duration 播放时长 单位:毫秒
     */
    @JvmStatic
    fun formatTimeDuration(duration: Long): String {
        // The leftover milliseconds are dropped, so 61,999 ms gives 61 s and displays as "01:01".
        // For 3,725,000 ms, 3,725 s splits into 1 hour, 125 s left, then 2 minutes and 5 seconds,
        // giving "1:02:05".
        var seconds = (duration / 1000).toInt()
        val HOUR = 3600
        val MINUTE = 60
        val hour = seconds / HOUR
        seconds -= (hour * HOUR)
        val minute = seconds / MINUTE
        seconds -= (minute * MINUTE)
        val second = seconds
        val buffer = StringBuffer()
        // Hours appear only when non-zero and are not padded, while minutes and seconds are always
        // two digits.
        if (hour > 0) {
            buffer.append("$hour:")
        }
        if (minute in 0..9) {
            buffer.append("0$minute:")
        } else {
            buffer.append("$minute:")
        }
        if (second in 0..9) {
            buffer.append("0$second")
        } else {
            buffer.append(second.toString() + "")
        }
        if (hour == 0 && minute == 0 && second == 0) {
            buffer.append("")
        }
        return buffer.toString()
    }

    /**
     * Returns "今日" or "昨日" for today or yesterday; other dates get month and day, plus the weekday
     * when hasWeek is set. The year is added only outside the current year. A yesterday that falls
     * in the previous year (viewed on 1 January) fails the year test first, so it gets the full
     * dated form instead of the yesterday label.
     */
    @JvmStatic
    @JvmOverloads
    fun getDateForDay(targetTime: Long, hasWeek: Boolean = true): String {
        var display = ""
        if (isThisYear(targetTime)) {
            if (isToday(targetTime)) {
                display = "今日"
            } else if (isYesterday(targetTime)) {
                display = "昨日"
            } else {
                val sdf =
                    if (hasWeek) SimpleDateFormat("MM月dd日 EEEE") else SimpleDateFormat("MM月dd日")
                display = sdf.format(targetTime)
            }
        } else {
            val sdf =
                if (hasWeek) SimpleDateFormat("yyyy年MM月dd日 EEEE") else SimpleDateFormat("yyyy年MM月dd日")
            display = sdf.format(targetTime)
        }
        return display
    }


    /**
     * Never uses relative labels, and the weekday is shown only for dates in the current year.
     */
    @JvmStatic
    fun getDateForScrollBar(timestamp: Long): String {
        var display = ""
        if (isThisYear(timestamp)) {
            val sdf = SimpleDateFormat("MM月dd日 EEEE")
            display = sdf.format(timestamp)
        } else {
            val sdf = SimpleDateFormat("yyyy年MM月dd日")
            display = sdf.format(timestamp)
        }
        return display
    }

    /**
     * Keeps the same local date and moves the time to 23:59:59.999.
     */
    @JvmStatic
    fun getDayEndTimestamp(timestamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.time = Date(timestamp)
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.timeInMillis
    }

    @JvmStatic
    fun getDayStartTimestamp(timestamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.time = Date(timestamp)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Both times are moved to the end of their own day, so the difference counts calendar days. It
     * is negative for past days: yesterday gives -1 and tomorrow gives 1.
     */
    @JvmStatic
    @JvmOverloads
    fun getIntervalDay(targetTime: Long, baseTime: Long = System.currentTimeMillis()): Int {
        val day1 = getDayEndTimestamp(targetTime)
        val day2 = getDayEndTimestamp(baseTime)
        val day = ((day1 - day2) / DAY_TIMESTAMPS).toInt()
        return day
    }

    @JvmStatic
    fun getMonthEndTimestamp(timestamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.time = Date(timestamp)
        // getActualMaximum gives the length of that month, e.g. 29 for February in a leap year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        cal.set(Calendar.MILLISECOND, 999)
        return cal.timeInMillis
    }

    @JvmStatic
    fun getMonthStartTimestamp(timestamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.time = Date(timestamp)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * True only when the timestamp is more than 7 days in the past, because the elapsed days are
     * rounded up. For example, 7.2 days rounds to 8 and gives true, while 6.5 days rounds to 7 and
     * gives false. Future times and times from the last day give false.
     */
    @JvmStatic
    fun getStandardDate(timeStr: Long): Boolean {
        val days = Math.ceil(((System.currentTimeMillis() - timeStr) / 24.0f / 60.0f / 60.0f / 1000.0f).toDouble()).toLong()
        if (days - 1 <= 0) {
            return false
        } else if (days > 7) {
            return true
        }
        return false
    }

    @JvmStatic
    @JvmOverloads
    fun isAm(time: Long = System.currentTimeMillis()): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        // AM_PM is 0 (Calendar.AM) for times before noon in the default time zone.
        return cal[Calendar.AM_PM] == 0
    }

    @JvmStatic
    fun isHourly24(context: Context): Boolean {
        // Any value other than "24", including null when the setting is absent, counts as 12-hour.
        val value = Settings.System.getString(context.contentResolver, Settings.System.TIME_12_24)
        return "24" == value
    }

    /**
     * 是否是今年
     *
     * @param time 时间戳
     */
    private fun isThisYear(time: Long): Boolean {
        // Compares the four-digit year of the timestamp with the year of the current time.
        val sdf = SimpleDateFormat("yyyy")
        val year = sdf.format(Date(time))
        val thisYear = sdf.format(Date())
        return year.equals(thisYear)
    }

    /**
     * 是否是今天
     *
     * @param targetTime 时间戳
     */
    @JvmStatic
    fun isToday(targetTime: Long): Boolean {
        return getIntervalDay(targetTime) == 0
    }

    @JvmStatic
    fun isToday(targetTime: String?): Boolean {
        // A null string gives false; a non-numeric string makes toLong throw
        // NumberFormatException.
        if (targetTime == null) {
            return false
        } else {
            return getIntervalDay(targetTime.toLong()) == 0
        }

    }

    /**
     * 是否是昨天
     *
     * @param targetTime 时间戳
     */
    @JvmStatic
    fun isYesterday(targetTime: Long): Boolean {
        return getIntervalDay(targetTime) == -1
    }


    /**
     * 把时间戳转换成对应的显示格式
     *
     * @param timestamp 时间戳
     * @param pattern 格式 例如"yyyy年MM月dd日"
     */
    @JvmStatic
    @JvmOverloads
    fun timeStampToDate(timestamp: Long, pattern: String = PATTERN_yyyy_MM_dd): String {
        // By default the pattern is PATTERN_yyyy_MM_dd, which shows year, month and day.
        val sdf = SimpleDateFormat(pattern)
        return sdf.format(timestamp)
    }

    /**
     * 把时间戳转换成对应的显示格式 区分24/12小时制
     *
     * @param timestamp 时间戳
     * @param isHourly24 是否是24时制  true：24   false: 12
     */
    @JvmStatic
    fun timeStampToDate(
        timestamp: Long,
        isHourly24: Boolean,
        pattern12: String,
        pattern24: String
    ): String {
        val sdf =
            if (isHourly24) SimpleDateFormat(pattern24) else SimpleDateFormat(pattern12)
        return sdf.format(timestamp)
    }

    /**
     * 时间戳转化为需显示的实际日期
     *
     * @param timestamp 时间戳
     * @param thisPattern 年内显示格式 例如"MM月dd日"
     * @param otherPattern 年外显示格式 例如"yyyy年MM月dd日"
     */
    @JvmStatic
    fun timestampToDateForThisYear(
        timestamp: Long,
        thisPattern: String,
        otherPattern: String
    ): String {
        // Uses the same year test as getDateForDay, but the caller supplies both patterns.
        val sdf =
            if (isThisYear(timestamp)) SimpleDateFormat(thisPattern) else SimpleDateFormat(
                otherPattern
            )
        return sdf.format(timestamp)
    }
}
