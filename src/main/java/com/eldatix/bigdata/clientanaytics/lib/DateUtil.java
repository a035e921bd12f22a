package com.eldatix.bigdata.clientanaytics.lib;

import java.util.Calendar;

/**
 * Calendar days between two times in the device's time zone (0 on the same day), whatever their
 * order.
 */
public class DateUtil {

    public static int daysBetween(long time1, long time2) {
        long day1 = startOfDay(time1);
        long day2 = startOfDay(time2);
        return (int) Math.abs(Math.round((day1 - day2) / (24.0 * 60 * 60 * 1000)));
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
