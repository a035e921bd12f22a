/*
 * Turns byte counts into short strings using B, KB, MB or GB. Units grow by powers of 1024, but
 * KB, MB and GB each give way to the next unit once the value would reach 1000 of that unit.
 * formatSize uses a fixed number of decimals, while formatSizeAdaptive drops decimals for large
 * values within a unit.
 */
package app.util;

import java.text.DecimalFormat;

/**
 * 文件大小单位转换工具类
 */
public class SizeFormatter {
    private static DecimalFormat oneDecimalFormat, twoDecimalFormat;

    /**
     * @param size        文件大小
     * @param isInteger   选择显示小数位是否为0
     */
    public static String formatSize(long size, boolean isInteger) {

        DecimalFormat df;
        if (isInteger) {
            // DecimalFormat rounds half-even; for example, 1536 bytes gives "1.5KB", and with
            // isInteger gives "2KB".
            df = new DecimalFormat("0");
        } else {
            df = new DecimalFormat("0.0"); // 保留一位小数
        }

        // 拿到文件大小后显示单位的变更
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1000) {
            return df.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1000) {
            // Shifting by 10 drops the sub-KB bytes before dividing; for example, 5,242,880 >> 10
            // = 5120, and 5120 / 1024 gives "5.0MB".
            return df.format((size >> 10) / 1024f) + "MB";
        } else {
            // GB always shows two decimals, even when isInteger is true.
            df = new DecimalFormat("0.00"); // 保留两位小数
            return df.format((size >> 20) / 1024f) + "GB";
        }
    }

    /**
     * 根据文件大小自适应显示合适的整数
     */
    public static String formatSizeAdaptive(long size) {
        if (oneDecimalFormat == null)
            oneDecimalFormat = new DecimalFormat("0.0"); // 保留一位小数

        if (twoDecimalFormat == null)
            twoDecimalFormat = new DecimalFormat("0.00"); // 保留两位小数

        // 拿到文件大小后显示单位的变更
        if (size <= 0) {
            return "0B";
        } else if (size < 1000) {
            // Whole bytes are printed without formatting; for example, 999 gives "999B".
            return size + "B";
        } else if (size < 1024 * 1000) {
            // From 100 KB up the shift truncates to whole KB, so 150,000 gives "146KB"; below that
            // one decimal is shown, so 2048 gives "2.0KB".
            return size >= 1024 * 100 ? (size >> 10) + "KB" :
                    oneDecimalFormat.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1000) {
            return size >= 1024 * 1024 * 100 ? (size >> 20) + "MB" :
                    oneDecimalFormat.format((size >> 10) / 1024f) + "MB";
        } else {
            // The 10L forces long arithmetic, since 1024^3 * 10 overflows int. From 10 GB one
            // decimal is shown, below that two; for example, 1,073,741,824 >> 20 = 1024 gives
            // "1.00GB".
            return size >= 1024 * 1024 * 1024 * 10L ?
                    oneDecimalFormat.format((size >> 20) / 1024f) + "GB" :
                    twoDecimalFormat.format((size >> 20) / 1024f) + "GB";
        }
    }
}
