/*
 * Formats millisecond durations as minutes:seconds and declares a per-thread list of trace
 * entries. startTrace and endTrace have empty bodies, so calling them records and measures
 * nothing.
 */
package com.seldeno.picent.app.utils;

import java.util.List;

/**
 * @Description 关于流程时间的统计工具类
 */
public class TraceTimeUtils {

    private static ThreadLocal<List<TraceEntry>> traceStack = new ThreadLocal<List<TraceEntry>>();

    /**
     * Truncates the sub-second remainder and never caps minutes. 125999 ms gives 125 s and "2:05";
     * 3725000 ms gives "62:05".
     */
    public static String formatDuration(long duration) {
        long second = duration / 1000;
        int m = (int) (second / 60);
        int s = (int) (second % 60);
        // Every branch pads only the seconds to two digits; minutes are printed as-is whether
        // below 10 or not.
        if (m < 10) {
            if (s < 10) {
                return m + ":" + "0" + s;
            } else {
                return m + ":" + s;
            }
        }
        if (s < 10) {
            return m + ":" + "0" + s;
        }
        return m + ":" + s;
    }

	// 空实现
	public static void endTrace() {
	}

	// 空实现
	public static void startTrace(String tag) {
	}

    public static class TraceEntry {

	    private String tag;

	    private long startTime;

        /**
         * The start time is captured at construction, so the entry should be created at the moment
         * the traced step begins.
         */
        public TraceEntry(String tag) {
            startTime = System.currentTimeMillis();
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
