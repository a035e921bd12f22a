/*
 * Holds timing helpers: formatDuration renders a millisecond count as minutes and seconds, and
 * TimerEntry records a name together with the wall-clock time at which the entry was created. The
 * ThreadLocal field gives each thread its own list of entries.
 */
package com.seldeno.ad.helper;

import java.util.List;

public class TimerUtils {
    private static ThreadLocal<List<TimerEntry>> timers = new ThreadLocal<>();

    public static void startSection(String name) {
    }

    public static void endSection() {
    }

    /**
     * 格式化时间（毫秒）
     */
    public static String formatDuration(long ms) {
        // Milliseconds are truncated to whole seconds, so 999 gives 00:00 and 65000 gives 01:05;
        // minutes are not folded into hours, so 3725000 gives 62:05.
        long s = ms / 1000;
        int minute = (int) (s / 60);
        int second = (int) (s % 60);
        String result = "";
        // Minutes and seconds below 10 get a leading zero to keep two digits.
        if (minute < 10) {
            if (second < 10) {
                result += "0" + minute + ":0" + second;
            } else {
                result += "0" + minute + ":" + second;
            }
        } else {
            if (second < 10) {
                result += minute + ":0" + second;
            } else {
                result += minute + ":" + second;
            }
        }
        return result;
    }

    /**
     * 【基础业务对象】
     * 计时记录
     */
    public static class TimerEntry {
        private String name;
        private long startTime;

        public TimerEntry(String name) {
            // The start time is taken from System.currentTimeMillis at construction.
            this.startTime = System.currentTimeMillis();
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
