package com.lansosdk.box;

/**
 * Stand-in for TimeUtil of the LanSong video SDK (com.lansosdk, commercial, not served): the
 * small time, size and file helpers its callers use.
 */
public class TimeUtil {

    public static long currentTimeMs() {
        return System.currentTimeMillis();
    }

    public static int currentTimeMillis() {
        return (int) System.currentTimeMillis();
    }

    /** The value rounded down to an even number. */
    public static int toEven(int value) {
        return value & ~1;
    }

    /** The value rounded up to a multiple of 16. */
    public static int alignSize(int value) {
        return (value + 15) / 16 * 16;
    }

    public static void copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    public static void sleepMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sleep(int ms) {
        sleepMs(ms);
    }

    public static boolean isImagePath(String path) {
        if (path == null) return false;
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif");
    }

    public static boolean isBitmapFile(String path) {
        return isImagePath(path) && new java.io.File(path).isFile();
    }

    /** The largest width x height of the src aspect ratio that fits inside dstWidth x dstHeight. */
    public static FloatSize fitSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        if (srcWidth <= 0 || srcHeight <= 0) return new FloatSize(dstWidth, dstHeight);
        float scale = Math.min(dstWidth / (float) srcWidth, dstHeight / (float) srcHeight);
        return new FloatSize(Math.round(srcWidth * scale), Math.round(srcHeight * scale));
    }

    /** Decodes the image file, subsampled so that it is not much larger than width x height. */
    public static android.graphics.Bitmap loadBitmap(String path, int width, int height) {
        if (path == null) return null;
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (width > 0 && height > 0 && o.outWidth / (sample * 2) >= width && o.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, o);
    }
}
