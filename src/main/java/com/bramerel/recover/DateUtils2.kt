package com.bramerel.recover

import android.content.Context
import android.provider.Settings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * 提供时间相关的工具类
 * 所有时间戳都使用毫秒为单位
 */
object DateUtils2 {

    // 一天的毫秒数
    const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * 通用时间格式化函数
     * @param time 时间戳(毫秒)
     * @param pattern 格式化模式，默认为 yyyy年MM月dd日
     * @return 格式化后的时间字符串
     */
    @JvmStatic
    @JvmOverloads
    fun formatWithPattern(time: Long, pattern: String = DATE_PATTERN): String {
        // A new SimpleDateFormat per call keeps this shared object usable from any thread, because
        // the formatter holds mutable state. It uses the default locale and time zone.
        return SimpleDateFormat(pattern).format(time)
    }

    /**
     * 根据是否为今年选择格式，格式化时间
     * @param timestamp 时间戳(毫秒)
     * @param thisPattern 今年使用的格式
     * @param otherPattern 其他年份使用的格式
     * @return 格式化后的时间字符串
     */
    @JvmStatic
    fun formatByYear(timestamp: Long, thisPattern: String, otherPattern: String): String {
        // The year is compared with the current clock in the default time zone, so the result can
        // change at New Year for the same timestamp.
        val format = if (isSameYear(timestamp)) {
            SimpleDateFormat(thisPattern)
        } else {
            SimpleDateFormat(otherPattern)
        }
        return format.format(timestamp)
    }


    /**
     * 根据12/24小时制格式化时间
     * @param time 时间戳(毫秒)
     * @param is24Hour 是否24小时制
     * @param pattern12 12小时制格式
     * @param pattern24 24小时制格式
     * @return 格式化后的时间字符串
     */
    @JvmStatic
    fun formatByClockMode(
        time: Long,
        is24Hour: Boolean,
        pattern12: String,
        pattern24: String
    ): String {
        val sdf = if (is24Hour) {
            SimpleDateFormat(pattern24)
        } else {
            SimpleDateFormat(pattern12)
        }

        return sdf.format(time)
    }

    /**
     * 从格式化的时间字符串解析为时间戳
     * @param dateString 日期时间字符串
     * @param pattern 时间格式
     * @return 转换后的时间戳(毫秒)
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parseTime(dateString: String, pattern: String): Long {
        val sdf = SimpleDateFormat(pattern)
        // This throws ParseException when no prefix of the text matches. Trailing text after a
        // matching prefix is ignored.
        return sdf.parse(dateString).time
    }

    /**
     * 将毫秒转换为时分秒格式
     * @param mss 毫秒
     * @return 时分秒格式字符串
     */
    @JvmStatic
    fun formatDuration(mss: Long): String {
        // Sub-second remainder is dropped. For example, 3725000 ms becomes 3725 s, which is 1 h, 2
        // min and 5 s, shown as "1:02:05". 65000 ms shows as "01:05", and hours are never
        // zero-padded.
        val secondsTotal = (mss / 1000).toInt()
        val hours = secondsTotal / 3600
        val minutes = (secondsTotal - hours * 3600) / 60
        val seconds = secondsTotal - hours * 3600 - minutes * 60

        val timeStr = StringBuffer()
        if (hours > 0) {
            timeStr.append("$hours:")
        }

        // Minutes and seconds are padded to two digits so the result always ends in "mm:ss".
        if (minutes in 0..9) {
            timeStr.append("0$minutes:")
        } else {
            timeStr.append("$minutes:")
        }

        if (seconds in 0..9) {
            timeStr.append("0$seconds")
        } else {
            timeStr.append("$seconds")
        }

        if (hours == 0 && minutes == 0 && seconds == 0) {
            timeStr.append("")
        }

        return timeStr.toString()
    }

    /**
     * 将时间戳转换为相对日期，包含星期
     * @param time 要转换的时间戳(毫秒)
     * @param includeWeekday 是否包含星期
     * @return 格式化后的相对日期字符串
     */
    @JvmStatic
    @JvmOverloads
    fun formatRelativeDateWithWeek(time: Long, includeWeekday: Boolean = true): String {
        // Today and yesterday are only tested within the current year. On the first day of a year,
        // the previous day therefore shows its full date with the year.
        return when {
            // 如果是今年，显示今天、昨天或具体日期
            isSameYear(time) -> when {
                isToday3(time) -> "今日"
                isYesterday3(time) -> "昨日"
                else -> {
                    val dateFormat = if (includeWeekday) {
                        // EEEE renders the full weekday name in the default locale.
                        SimpleDateFormat("MM月dd日 EEEE")
                    } else {
                        SimpleDateFormat("MM月dd日")
                    }
                    dateFormat.format(time)
                }
            }
            // 如果不是今年，显示完整日期
            else -> {
                val dateFormat = if (includeWeekday) {
                    SimpleDateFormat("yyyy年MM月dd日 EEEE")
                } else {
                    SimpleDateFormat("yyyy年MM月dd日")
                }
                dateFormat.format(time)
            }
        }
    }

    /**
     * 将时间戳转换为带年份的日期
     * @param time 要转换的时间戳(毫秒)
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatDateWithYear(time: Long): String {
        // 如果是今年，显示月日和星期，否则显示完整日期
        return if (isSameYear(time)) {
            SimpleDateFormat("MM月dd日 EEEE").format(time)
        } else {
            SimpleDateFormat("yyyy年MM月dd日").format(time)
        }
    }

    /**
     * 获取指定日期当天的结束时间 (23:59:59.999)
     * @param time 时间戳(毫秒)
     * @return 返回该天的最后一毫秒的时间戳
     */
    @JvmStatic
    fun endOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        // The fields are set in the default time zone and resolved when timeInMillis is read.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    /**
     * 获取指定日期当天的开始时间 (00:00:00.000)
     * @param time 时间戳(毫秒)
     * @return 返回该天的第一毫秒的时间戳
     */
    @JvmStatic
    fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 计算两个时间戳之间相差的天数
     *
     * @param thatTimestamp 时间戳1
     * @param thisTimestamp 时间戳2，默认为当前时间
     * @return 相差的天数
     */
    @JvmStatic
    @JvmOverloads
    fun daysBetween(thatTimestamp: Long, thisTimestamp: Long = System.currentTimeMillis()): Int {
        // Snapping both ends to 23:59:59.999 counts calendar days rather than 24-hour spans. For
        // example, 23:00 yesterday against 01:00 today gives -1. The result is negative when
        // thatTimestamp falls on an earlier day.
        val endOfThatDay = endOfDay(thatTimestamp)
        val endOfThisDay = endOfDay(thisTimestamp)
        return Math.round((endOfThatDay - endOfThisDay).toDouble() / ONE_DAY_MILLIS).toInt()
    }


    /**
     * 获取某个月的最后一个时间片段
     *
     * @param timestamp 时间戳
     * @return 该月最后一天的结束时间戳 (yyyy-MM-dd 23:59:59.999)
     */
    @JvmStatic
    fun endOfMonth(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)

        // 设置到当月的最后一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

        // 设置为当天的23:59:59.999
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)

        return calendar.timeInMillis
    }

    /**
     * 获取某个月的第一个时间片段
     *
     * @param timestamp 时间戳
     * @return 该月第一天的开始时间戳 (yyyy-MM-01 00:00:00.000)
     */
    @JvmStatic
    fun startOfMonth(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp)

        // 设置到当月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))

        // 设置为当天的00:00:00.000
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.timeInMillis
    }


    /**
     * 判断给定的时间是否是一周前的
     *@param timestamp 要检查的时间戳
     * @return 是否超过一周 (超过一周返回true)
     */
    @JvmStatic
    fun isMoreThanWeekAgo(timestamp: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // For example, 7.5 days ago gives ceil 8, so true. Exactly 7×24 h gives 7, so false.
        val diff = (currentTime - timestamp).toFloat()

        // 计算相差的天数 (向上取整)
        val days = ceil((diff / 24 / 60 / 60 / 1000).toDouble()).toLong()

        // 确保天数合理 (天数 > 1)
        if (days - 1 <= 0) {
            return false
        }

        // 判断是否超过一周
        return days > 7
    }

    /**
     * 判断指定时间是否为上午
     * @param timeMillis 时间戳(毫秒)，默认为当前时间
     * @return 是否为上午 (true-上午, false-下午)
     */
    @JvmStatic
    @JvmOverloads
    fun isAm(timeMillis: Long = System.currentTimeMillis()): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeMillis
        // Noon and later count as PM, so 12:00 returns false.
        return calendar.get(Calendar.AM_PM) == Calendar.AM
    }

    /**
     * 判断系统是否使用24小时制
     * @param context Android上下文
     * @return 是否使用24小时制
     */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean {
        // A null (unset) setting and "12" both give false.
        return Settings.System.getString(
            context.contentResolver,
            Settings.System.TIME_12_24
        ) == "24"
    }

    /**
     * 判断时间戳是否与当前时间在同一年
     * @param timestamp 时间戳
     * @return 是否是今年 (true-是, false-否)
     */
    private fun isSameYear(timestamp: Long): Boolean {
        // Both years are formatted in the default time zone and compared as strings.
        val yearFormat = SimpleDateFormat("yyyy")
        val timeYear = yearFormat.format(Date(timestamp))
        val currentYear = yearFormat.format(Date())
        return timeYear == currentYear
    }

    /**
     * 判断时间戳是否在今天
     * @param timestamp 要判断的时间戳
     * @return 是否在今天 (true-今天, false-不是今天)
     */
    @JvmStatic
    fun isToday3(timestamp: Long): Boolean {
        // Zero means the same local calendar day, so later times today also count.
        return daysBetween(timestamp) == 0
    }

    /**
     * 判断字符串形式的时间戳是否在今天
     * @param timestamp 要判断的时间戳
     * @return 是否在今天 (true-今天, false-不是今天)
     */
    @JvmStatic
    fun isTodayString(timestamp: String?): Boolean {
        if (timestamp == null) return false
        // A non-numeric string throws NumberFormatException from toLong. Only null returns false.
        return daysBetween(timestamp.toLong()) == 0
    }

    /**
     * 判断时间戳是否是昨天
     * @param timestamp 要判断的时间戳
     * @return 是否在昨天 (true-昨天, false-不是昨天)
     */
    @JvmStatic
    fun isYesterday3(timestamp: Long): Boolean {
        // -1 means the previous local calendar day.
        return daysBetween(timestamp) == -1
    }
}
