/*
 * Converts between decimal degrees and strings of three comma-separated num/den rationals for
 * degrees, minutes and seconds.
 */
package app.ui.device;

import androidx.annotation.Nullable;

public class GpsCoordinateUtil {
    public static double dmsStringToDouble(@Nullable String gpsDMSString) throws NumberFormatException {
        if (gpsDMSString == null) return 0;
        String[] splits = gpsDMSString.split(",");
        // Null input or fewer than three parts gives 0. Example: "40/1,26/1,4632/100" gives 40 +
        // 26/60 + 46.32/3600 ≈ 40.4462.
        if (splits.length < 3) return 0;
        String[] latDgreeStrings = splits[0].split("[/]");
        double latDgree = Long.parseLong(latDgreeStrings[0]) * 1.0 / Long.parseLong(latDgreeStrings[1]);
        String[] latminStrings = splits[1].split("[/]");
        double latmin = Long.parseLong(latminStrings[0]) * 1.0 / Long.parseLong(latminStrings[1]);
        String[] latSecondStrings = splits[2].split("[/]");
        double latSecond = Long.parseLong(latSecondStrings[0]) * 1.0 / Long.parseLong(latSecondStrings[1]);
        double latitude = latDgree + latmin / 60.0 + latSecond / 60.0 / 60.0;
        return latitude;
    }

    /**
     * Example: 40.4462 gives "40/1"; then 0.4462 × 60 = 26.772 gives "26/1"; then 0.772 × 60 ≈
     * 46.32 seconds, truncated to ten-thousandths, gives about "463200/10000".
     */
    public static String doubleToDmsString(double gpsPointSurpport) throws NumberFormatException {
        String latitudeStringSource = Double.toString(gpsPointSurpport);
        String[] latitudeStrings = latitudeStringSource.split("[.]");
        String latitude = latitudeStrings[0];
        latitude = latitude + "/1";
        double latMin = Double.parseDouble("0." + latitudeStrings[1]);
        latMin *= 60;
        String str1 = Double.toString(latMin);//测量的值转换成字符串
        String[] latMinStrings = str1.split("[.]");//分割
        latitude = latitude + "," + latMinStrings[0] + "/" + "1";
        double latSecond = Double.parseDouble("0." + latMinStrings[1]);
        latSecond *= 60;
        int latSecond2 = (int) (latSecond * 10000);//取整
        latitude = latitude + "," + latSecond2 + "/" + "10000";
        return latitude;
    }
}
