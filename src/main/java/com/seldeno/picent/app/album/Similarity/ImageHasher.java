/*
 * Turns image files into 64-entry perceptual hashes and sharpness scores, and decides from two
 * hashes and a capture-time gap whether two photos match. A caller decodes a small bitmap with
 * decodeThumbnail and shrinks it with scaleToHashSize, then passes that 16×16 bitmap to
 * computeHash and computeDefinition. The constructor fills the DCT weight table that computeHash
 * reads. decodeScaled and readExifTime are static and share no state with the rest.
 */
package com.seldeno.picent.app.album.Similarity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import lib.log.core.Logger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ImageHasher {
    //hash计算的长宽尺寸,默认为16px
    private final static int HASH_SIZE = 16;
    //DCT 低频区域的尺寸
    private final static int LOW_FREQ_SIZE = 8;
    //DCT 系数
    private double[] dctCoefficients;
    public ImageHasher() {
        initCoefficients();
    }


    /**
     * Reads the bounds first, then decodes with sample size outWidth / requiredWidth + 1 + rate,
     * e.g. 4000 / 1000 + 1 + 0 = 5; images no wider than requiredWidth decode unsampled. An empty
     * path gives null, and so does any Throwable, including division by zero when requiredWidth is
     * 0.
     */
    public static Bitmap decodeScaled(String path, int requiredWidth, int rate) {
        Bitmap bbp = null;
        BitmapFactory.Options opts = null;
        if (TextUtils.isEmpty(path)) {
            return bbp;
        }
        try {
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth > requiredWidth) {
                opts.inSampleSize = opts.outWidth / requiredWidth + 1 + rate;
                opts.outWidth = requiredWidth;
                opts.outHeight /= opts.inSampleSize;
            }
            opts.inJustDecodeBounds = false;
            bbp = BitmapFactory.decodeFile(path, opts);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bbp;
    }

    /**
     * 获取exif中拍摄照片的时间
     *
     * @param path 照片地址
     * @return 拍摄时间的毫秒值, 获取失败时为0
     */
    public static long readExifTime(String path) {
        try {
            // The EXIF text carries no zone, so it is read in the default time zone; only
            // IOException and ParseException become 0, other exceptions reach the caller.
            SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
            ExifInterface exifInterface = new ExifInterface(path);
            String exifTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (exifTime != null) {
                return format.parse(exifTime).getTime();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 初始化计算所需要的参数,可以将需要重复使用到的参数初始化.
     */
    private void initCoefficients() {
        // Index 0 gets 1/√2 ≈ 0.7071 and indices 1 to 15 get 1; computeHash multiplies the weights
        // for u and v and divides by 4.
        dctCoefficients = new double[HASH_SIZE];
        for (int i = 1; i < HASH_SIZE; i++) {
            dctCoefficients[i] = 1;
        }
        dctCoefficients[0] = 1 / Math.sqrt(2.0);
    }

    /**
     * 将图片放缩至16*16大小
     *
     * @param bmp bitmap
     * @return 放缩后的bitmap
     */
    public final Bitmap scaleToHashSize(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        int height = bmp.getHeight();
        int width = bmp.getWidth();

        //计算缩放比例
        float scaleWidth = (float) HASH_SIZE / width;
        float scaleHeight = (float) HASH_SIZE / height;
        // Width and height scale independently, so aspect ratio is dropped: 120×90 scales by
        // 16/120 and 16/90 to 16×16.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bmpTemp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
        // The input is recycled, so callers must use only the returned bitmap after this call.
        bmp.recycle();
        return bmpTemp;
    }

    /**
     * 加载解析图片大小以128为标准
     *
     * @param path 路径
     * @return 图片bitmap
     */
    public final Bitmap decodeThumbnail(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        // Sample size is the smaller of the two rounded ratios to 128: 4000×3000 gives
        // round(31.25) = 31 and round(23.44) = 23, so 23. Images within 128×128 keep 1. decodeFile
        // returns null when the file cannot be decoded.
        if (width > 128 || height > 128) {
            int widthRatio = Math.round((float) width / (float) 128);
            int heightRatio = Math.round((float) height / (float) 128);
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * 计算图片清晰度
     *
     * @param bmp 图片bitmap
     * @return 清晰度
     */
    public final double computeDefinition(Bitmap bmp) {
        // Double.MIN_VALUE is the smallest positive double; it marks failure, for example a null
        // bitmap, and SimilarityScanner checks for it before caching a score.
        double histogramSqSum = Double.MIN_VALUE;
        double fss = 0;
        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int size = width * height;
            int[] pixels = new int[size];

            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pixel except the last row and column adds √(dx² + dy²) + |dx| + |dy|, where dx
            // and dy are differences to its right and lower neighbours on the packed ARGB ints; dx
            // = 3, dy = 4 adds 5 + 7 = 12. A one-row or one-column bitmap scores 0.
            for (int y = 0; y < height - 1; y++) { //只需要求到 rows - 1 就可以
                for (int x = 0; x < width - 1; x++) { //只需要求到 cols - 1 就可以
                    double xz = Math.pow(pixels[x + 1 + y * width] - pixels[x + y * width], 2);
                    double xz2 = Math.pow(pixels[x + (y + 1) * width] - pixels[x + y * width], 2);
                    fss = fss + Math.sqrt(xz + xz2) + (Math.abs(pixels[x + (y + 1) * width] - pixels[x + y * width]) + Math.abs(pixels[x + 1 + y * width] - pixels[x + y * width]));
                }
            }
            fss = fss / size; //当图片size相同的时候, 这里不做均值化也可以. 如果size不同, 那么这里需要进行一下size的均值化.
            histogramSqSum = fss;
        } catch (Exception e) {
            // 计算失败时返回 Double.MIN_VALUE
        }
        return histogramSqSum;
    }

    /**
     * 生成64位感知hash
     *
     * @param bmp 图片bitmap
     * @return 生成的hash array
     */
    public final int[] computeHash(Bitmap bmp) {

        try {
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int size = width * height;
            int[] pixels = new int[size];

            //图片转灰度
            bmp.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pixel becomes an opaque grey with weights 0.3, 0.59 and 0.11: red 200, green
            // 100, blue 50 gives 60 + 59 + 5.5 = 124.5, truncated to 124 in all three channels.
            int alpha = 0xFF << 24;
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int grey = pixels[width * i + j];
                    int red = ((grey & 0x00FF0000) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);

                    grey = (int) ((float) red * 0.3 + (float) green * 0.59 + (float) blue * 0.11);
                    grey = alpha | (grey << 16) | (grey << 8) | grey;
                    pixels[width * i + j] = grey;
                }
            }

            // Entry u*16+v of f sums each pixel times cos((2i+1)uπ/32)·cos((2j+1)vπ/32) over all
            // 256 pixels, then scales by the two weights over 4. Pixels are read as a 16-wide
            // grid, so the input must be 16×16; a smaller bitmap runs past the array and ends in
            // the all-zero result.
            int[] f = new int[256];
            for (int u = 0; u < 16; u++) {
                for (int v = 0; v < 16; v++) {
                    int total = 0;
                    for (int i = 0; i < 16; i++) {
                        for (int j = 0; j < 16; j++) {
                            total += Math.cos((i * 2 + 1) / (HASH_SIZE * 2.0) * u * Math.PI) * Math.cos((j * 2 + 1) / (HASH_SIZE * 2.0) * v * Math.PI) * pixels[HASH_SIZE * i + j];
                        }
                    }

                    total *= ((dctCoefficients[u] * dctCoefficients[v]) / 4);
                    f[u * HASH_SIZE + v] = total;
                }
            }
            // The threshold is the mean of the top-left 8×8 low-frequency block without the DC
            // term f[0], hence the divisor 63; entries above it become 0, the rest 1. Rows step by
            // width, which is 16 for the expected input.
            int total = 0;
            for (int i = 0; i < LOW_FREQ_SIZE; i++) {
                for (int j = 0; j < LOW_FREQ_SIZE; j++) {
                    total += f[i * width + j];
                }
            }
            total -= f[0];
            int average = total / (LOW_FREQ_SIZE * LOW_FREQ_SIZE - 1);
            int[] hashValues = new int[64];
            for (int i = 0; i < LOW_FREQ_SIZE; i++) {
                for (int j = 0; j < LOW_FREQ_SIZE; j++) {
                    if (f[i * width + j] > average)
                        hashValues[i * LOW_FREQ_SIZE + j] = 0;
                    else
                        hashValues[i * LOW_FREQ_SIZE + j] = 1;
                }
            }
            return hashValues;
        } catch (Exception e) {
            Logger.logException(e);
        }
        // After any exception the hash is 64 zeros, still the length isSimilar expects.
        return new int[64];
    }

    /**
     * 比较两张图片,以及图片拍摄间隔
     *
     * @param srcHashValues 原图片hash
     * @param oftHashValues 目标图片hash
     * @param differTime    图片拍摄时间戳差
     * @return 据此判断是否为同一相似组
     */
    public final boolean isSimilar(int[] srcHashValues, int[] oftHashValues, long differTime) {
        // diffNum is the Hamming distance; arrays of different length never match.
        int diffNum = 0;
        if (srcHashValues.length != oftHashValues.length) {
            return false;
        } else {
            for (int i = 0; i < srcHashValues.length; i++) {
                if (srcHashValues[i] != oftHashValues[i]) {
                    diffNum++;
                }
            }
        }
        // Allowed distance grows as shots get closer, using |differTime| in milliseconds: up to 16
        // always matches, 17 needs at most 3000 ms, 18 or 19 at most 2000 ms, 20 to 23 at most
        // 1000 ms. E.g. 19 differences 1500 ms apart fail the 3000 ms branch (19 ≥ 18) and pass
        // the 2000 ms one.
        boolean rs = false;
        // 阈值控制，可以根据需要调整
        if (diffNum < 17) {
            rs = true;
        } else if (Math.abs(differTime) <= 3000 && diffNum < 18) {
            rs = true;
        } else if (Math.abs(differTime) <= 2000 && diffNum < 20) {
            rs = true;
        } else if (Math.abs(differTime) <= 1000 && diffNum < 24) {
            rs = true;
        }
        return rs;
    }
}
