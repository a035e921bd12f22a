/*
 * Formats durations and timestamps as text and reads a video file's length. The duration
 * formatters take seconds, milliseconds or microseconds and split them into hours, minutes and
 * seconds with truncating integer division. Most drop the hour field when it is zero, and
 * generateTime also appends hundredths with carry. The timestamp helpers use SimpleDateFormat in
 * the default time zone; stringToTime and formatTime share one pattern, so the output of one
 * parses with the other. getLocalVideoDuration returns whole seconds, or 0 on any failure.
 */
package com.seldeno.lansongvideoedit.util;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ================================================
 * 提供 时间 相关操作
 * ================================================
 */
public class TimeUtil {

    /**
     * 将秒数转换为mm:ss的格式
     */
    @SuppressLint("DefaultLocale")
    public static String formatSecond(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Example: 3725 gives minute 62, second 5, hour 1, printed as "01:02:05". Minutes are
        // reduced mod 60 only when hours are shown.
        minute = time / 60;
        second = time % 60;
        hour = minute / 60;
        if (hour == 0) {
            timeStr = String.format("%02d:%02d", minute, second);
        } else {
            timeStr = String.format("%02d:%02d:%02d", hour, minute % 60, second);
        }
        return timeStr;
    }

    /**
     * 将毫秒数转换为mm:ss的格式
     */
    @SuppressLint("DefaultLocale")
    public static String msToSecond(long time) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Milliseconds are truncated to whole seconds, so 59999 prints "00:59".
        time = time / 1000;
        minute = time / 60;
        second = time % 60;
        hour = minute / 60;
        minute = minute % 60;
        if (hour == 0) {
            timeStr = String.format("%02d:%02d", minute, second);
        } else {
            timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return timeStr;
    }


    @SuppressLint("DefaultLocale")
    public static String usToSecond(long microSeconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // normal video time format
        int totalSeconds = (int) (microSeconds / 1000 / 1000);
        second = totalSeconds % 60;
        minute = (totalSeconds / 60) % 60;
        hour = totalSeconds / 60 / 60;
        if (hour == 0) {
            timeStr = String.format("%02d:%02d", minute, second);
        } else {
            timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return timeStr;
    }

    @SuppressLint("DefaultLocale")
    public static String usToSecond2(long microSeconds) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // normal video time format
        int totalSeconds = (int) (microSeconds / 1000 / 1000);
        second = totalSeconds % 60;
        minute = (totalSeconds / 60) % 60;
        hour = totalSeconds / 60 / 60;
        // Always prints three fields, so 45,000,000 µs gives "00:00:45".
        if (second == 60) {
            second = 0;
            minute = 1;
        }
        if (minute == 60) {
            minute = 0;
            hour += 1;
        }
        timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        return timeStr;
    }

    /**
     * 将微秒数转换为mm:ss.xx的格式
     */
    @SuppressLint("DefaultLocale")
    public static String generateTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int millisecond = 0;//百分之一秒

        time /= 1000;
        int totalSeconds = (int) (time / 1000);
        second = totalSeconds % 60;
        minute = (totalSeconds / 60) % 60;
        hour = totalSeconds / 60 / 60;
        // Hundredths are the milliseconds left after whole seconds, divided by 10 and rounded.
        // Example: 61,995,000 µs gives 61995 ms, second 1, minute 1, remainder 995 → 99.5 → 100,
        // which carries to "01:02.00".
        millisecond = (int) (Math.round(((time - second * 1000 - minute * 60 * 1000 - hour * 60 * 60 * 1000) * 1.0f / 10f)));
        if (millisecond == 100) {
            second += 1;
            millisecond = 0;
        }
        if (second == 60) {
            minute += 1;
            second = 0;
        }
        if (minute == 60) {
            hour += 1;
            minute = 0;
        }
        if (hour == 0) {
            timeStr = String.format("%02d:%02d.%02d", minute, second, millisecond);
        } else {
            timeStr = String.format("%02d:%02d:%02d.%02d", hour, minute, second, millisecond);
        }

        return timeStr;
    }


    /**
     * 将时间秒格式化成00:00:00
     *
     * @param second
     */
    public static String secondFormat(int second) {
        // Pads each part to two digits only when it has one digit. Example: 59 gives "00:59" and
        // 3661 gives "01:01:01"; hours above 99 print in full.
        String s = second % 60 + "";
        second = second / 60;
        String m = second % 60 + "";
        second = second / 60;
        String h = second + "";
        if (h.equals("0")) {
            return (m.length() > 1 ? m : ("0" + m)) + ":" + (s.length() > 1 ? s : ("0" + s));
        } else {
            return (h.length() > 1 ? h : ("0" + h)) + ":" + (m.length() > 1 ? m : ("0" + m)) + ":" + (s.length() > 1 ? s : ("0" + s));
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static long stringToTime(String date) {
        // The pattern has a hyphen between minutes and seconds, matching formatTime. A string that
        // does not parse prints the exception and returns 0.
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm-ss");
        Date d = null;
        try {
            d = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null)
            return d.getTime();
        else return 0L;
    }

    /**
     * 格式化时间戳，只保留数字，不区分日期格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentTime(long timeStamp) {
        // Digits only: year, month, day, hour, minute and second in that order, 14 characters for
        // four-digit years.
        DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(timeStamp);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long timeStamp) {
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm-ss");
        String time = format.format(timeStamp);
        return time;
    }

    public static int getLocalVideoDuration(String videoPath) {
        int duration = 0;
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            // The duration metadata is in milliseconds, and dividing by 1000 truncates to whole
            // seconds. A bad path or missing metadata is caught and leaves 0.
            duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return duration;
    }
}
