/*
 * Converts between decimal degrees and the EXIF form of degrees, minutes and seconds, written as
 * three numerator/denominator pairs separated by commas.
 */
package com.bramerel.recover;

import androidx.annotation.Nullable;

public class GpsCoordinateUtil {
    // 8/1,26/1,3042896/125015

    /**
     * 基础字符串转换为浮点数
     *
     * @param coordinate 类似 8/1,26/1,3042896/125015 的字符串
     * @return double
     * @throws NumberFormatException 格式不正确
     */
    public static double parseDmsToDegrees(@Nullable String coordinate) throws NumberFormatException {
        if (coordinate == null) {
            return 0.0;
        }

        // Null input or fewer than three comma parts yields 0.0. For 8/1,26/1,3042896/125015 the
        // result is 8 + 26/60 + (about 24.34)/3600 ≈ 8.440.
        String[] parts = coordinate.split(",");
        if (parts.length < 3) {
            return 0.0;
        }

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Long.parseLong(pair[0]) * 1.0 / Long.parseLong(pair[1]);

        pair = parts[1].split("/");
        double minutes = Long.parseLong(pair[0]) * 1.0 / Long.parseLong(pair[1]);

        pair = parts[2].split("/");
        double seconds = Long.parseLong(pair[0]) * 1.0 / Long.parseLong(pair[1]);

        return degrees + minutes / 60 + seconds / 60 / 60;
    }

    /**
     * 浮点数经纬度转换为字符串格式
     *
     * @param coordinate 经纬度
     * @return coordinate 类似 8/1,26/1,3042896/125015 的字符串
     * @throws NumberFormatException 格式不正确
     */
    public static String degreesToDmsString(double coordinate) throws NumberFormatException {

        // 整数部分肯定是度
        String[] parts = Double.toString(coordinate).split("[.]");
        // Works on the decimal text of the value: 8.5 gives 8/1, then 0.5 × 60 = 30.0 gives 30/1,
        // and the 0.0 remainder gives 0/10000, so seconds keep four decimal places.
        String s1 = parts[0] + "/" + 1;

        // 小数部分*60
        parts = Double.toString(Double.parseDouble("0." + parts[1]) * 60).split("[.]");
        String s2 = parts[0] + "/" + 1;

        // 小数部分*60 * 10000
        String s3 = (int) (Double.parseDouble("0." + parts[1]) * 60 * 10000) + "/" + 10000;

        return s1 + "," + s2 + "," + s3;
    }

}
