package com.seldeno.next.common.commonutils;

import java.util.Locale;

/**
 * Byte counts as text: "512B", "1.5KB", "12.3MB", "1.02GB".
 */
public class SizeFormatter {

    public static String formatSize(long size) {
        return formatSize(size, true);
    }

    /**
     * @param withUnitB whether the unit ends in "B" ("MB") or not ("M")
     */
    public static String formatSize(long size, boolean withUnitB) {
        String b = withUnitB ? "B" : "";
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.ROOT, "%.1fK%s", size / 1024f, b);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.1fM%s", size / 1024f / 1024f, b);
        }
        return String.format(Locale.ROOT, "%.2fG%s", size / 1024f / 1024f / 1024f, b);
    }
}
