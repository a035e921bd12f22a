/*
 * Time gates that decide whether a periodic action may run now, keeping the last run in the
 * default PrefsStore. The elapsed-time checks compare System.currentTimeMillis() with a stored
 * millisecond stamp and overwrite that stamp whenever they return true, so each call both tests
 * and records. The once-a-day checks store Calendar.DAY_OF_YEAR through markDoneToday and read it
 * back with isNotDoneToday.
 */
package com.example.wxclear.util;

import java.util.Calendar;

public class DateUtils2 {
    /**
     * Adds 28,800,000 ms (eight hours) before the integer division into days. For example,
     * 57,600,000 ms becomes 86,400,000, which gives day 1.
     */
    public static int toDaysSinceEpoch(long currentTime) {
        return (int) ((currentTime + 28800000) / 1000 / 60 / 60 / 24);
    }

    public static boolean isInTimeWindowToday(int start, String startTag) {
        Calendar ca = Calendar.getInstance();
        int time = ca.get(Calendar.HOUR_OF_DAY);
        // This does not mark the tag, so it stays true for the rest of the day until markDoneToday
        // is called for startTag.
        return start <= time && time <= 24 && isNotDoneToday(startTag);
    }

    public static boolean isIntervalDaysElapsed(String key, int interval) {
        long currentTime = System.currentTimeMillis();
        long lastTime = PrefsStore.getInstance().getLongWithDefault(key + "day_long", 0);
        // A missing stamp reads as 0, so the first call for a key returns true.
        if (currentTime - lastTime >= interval * 24L * 60 * 60 * 1000) {
            PrefsStore.getInstance().putLong(key + "day_long", currentTime);
            return true;
        }
        return false;
    }

    /**
     * Uses the same key+"day_long" stamp as isIntervalDaysElapsed, so using both with one key
     * makes each reset the other.
     */
    public static boolean isNewDaySince(String key, int interval) {
        long currentTime = System.currentTimeMillis();
        long lastTime = PrefsStore.getInstance().getLongWithDefault(key + "day_long", 0);
        int days = getTodayEpochDay();
        if (days > toDaysSinceEpoch(lastTime)) {
            PrefsStore.getInstance().putLong(key + "day_long", currentTime);
            return true;
        }
        return false;
    }

    public static boolean shouldTriggerHourly(String key, int interval) {
        Calendar ca = Calendar.getInstance();
        int time = ca.get(Calendar.HOUR_OF_DAY);
        int lastTime = PrefsStore.getInstance().getIntWithDefault(key, 0);
        // Fires on the first call of each day, and otherwise once the hours since the last firing
        // reach interval. For example, last at 9 with interval 3 fires from 12 onward.
        if ((time - lastTime >= interval && !isNotDoneToday(key + "day")) || isNotDoneToday(key + "day")) {
            markDoneToday(key + "day");
            PrefsStore.getInstance().putInt(key, time);
            return true;
        }
        return false;
    }

    public static boolean isHoursElapsed(String key, int interval) {
        long currentTime = System.currentTimeMillis();
        long lastTime = PrefsStore.getInstance().getLongWithDefault(key, 0);
        // Counts whole hours by integer division, so 2 h 59 min counts as 2.
        if ((currentTime - lastTime) / (1000 * 60 * 60) >= interval) {
            PrefsStore.getInstance().putLong(key, currentTime);
            return true;
        }
        return false;
    }

    public static int getTodayEpochDay() {
        return (int) (Long.valueOf(System.currentTimeMillis() + 28800000) / 1000 / 60 / 60 / 24);
    }

    public static boolean isNotDoneToday(String key) {
        return PrefsStore.getInstance().getIntWithDefault(key, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static void markDoneToday(String key) {
        PrefsStore.getInstance().putInt(key, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }
}
