/*
 * Compares calendar days in the default time zone by moving each time to 23:59:59.999 of its day
 * and dividing the difference by a day length; isToday builds on this comparison.
 */
package com.seldeno.ad.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */

public class DateUtils2 {
    private static long dayMillis = 24 * 60 * 60 * 1000;

    /**
     * 获取 某一天结束的时间( 一天的最大毫秒)
     */
    public static long startOfDay(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * 相对于今天差了多少天 正数代表今天之后，负数代表今天之前，0代表今天
     */
    public static int daysFromToday(long time) {
        return daysBetween(time, System.currentTimeMillis());
    }

    /**
     * 两个日期差了多少天，只算天数不关心具体的时间 正数代表time1晚于time2
     */
    public static int daysBetween(long time1, long time2) {
        // Math.round absorbs 23 or 25 hour days around daylight-saving changes: 23 hours is 0.958
        // days, which rounds to 1. Yesterday against today gives -86400000 / 86400000 = -1.
        return (int) Math.round((double) (startOfDay(time1) - startOfDay(time2)) / dayMillis);
    }

    /**
     * 判断该时间是否在今天
     */
    public static boolean isToday(long time) {
        return daysFromToday(time) == 0;
    }

    /**
     * 按 2017年02月01日 的格式显示日期
     */
    public static String formatChineseDate(long time) {
        return formatWithPattern(time, "yyyy年MM月dd日");
    }


    public static String formatWithPattern(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }
}
