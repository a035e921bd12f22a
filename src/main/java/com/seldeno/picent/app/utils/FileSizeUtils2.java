/*
 * Measures files or whole directory trees on disk and reports the byte total either as a
 * unit-suffixed string or as a number in a chosen unit. getFileSize and getFileSizeIn share one
 * path. A directory is summed recursively through getDirectorySize, a plain file is measured by
 * getFileLength, and any exception is logged and treated as size 0. The byte total then goes to
 * formatSize, which picks the unit by magnitude, or to convertSize, which uses the UNIT_ constant
 * the caller passes. Measuring a missing file creates it as an empty file.
 */
package com.seldeno.picent.app.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@SuppressWarnings("All")
public class FileSizeUtils2 {

    /**
     * These codes are the only unit values convertSize recognizes. Any other value makes it return
     * 0.
     */
    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 2;
    public static final int UNIT_MB = 3;
    public static final int UNIT_GB = 4;
    private static final String TAG = "x0";

    /**
     * 转换文件大小,指定转换的类型
     */
    private static double convertSize(long fileSize, int sizeUnit) {
        double finalSize = 0;
        // Locale.US forces a '.' decimal separator so Double.valueOf can parse the formatted text.
        // "#.0" rounds to one decimal, so 1536 bytes in UNIT_KB gives 1.5.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        switch (sizeUnit) {
            case UNIT_BYTE:
                finalSize = Double.valueOf(df.format((double) fileSize));
                break;
            case UNIT_KB:
                finalSize = Double.valueOf(df.format(fileSize / 1024.0));
                break;
            case UNIT_MB:
                finalSize = Double.valueOf(df.format(fileSize / 1048576.0));
                break;
            case UNIT_GB:
                finalSize = Double.valueOf(df.format(fileSize / 1073741824.0));
                break;

            default:
                break;
        }
        return finalSize;

    }

    /**
     * 转换文件大小
     */
    public static String formatSize(long size) {
        // This pattern uses the default locale, so the separator may differ by device. For
        // example, 1536 formats as "1.5KB" and 1048576 as "1.0MB".
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Zero is returned early because "#.0" would otherwise format it as ".0".
        if (size == 0) {
            return "0B";
        }
        if (size < 1024L) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576L) {
            fileSizeString = df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824L) {
            fileSizeString = df.format(size / 1048576.0) + "MB";
        } else {
            fileSizeString = df.format(size / 1073741824.0) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件或目录大小
     */
    public static String getFileSize(String path) {
        String fileSizeString = "";
        File targetFile = new File(path);
        long size = 0;
        // Any failure, including one deep inside a directory walk, discards the partial total and
        // reports "0B".
        try {
            if (targetFile.isDirectory()) {
                size = getDirectorySize(targetFile);
            } else {
                size = getFileLength(targetFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }
        fileSizeString = formatSize(size);
        return fileSizeString;
    }

    /**
     * 获取文件或目录大小,按指定单位返回
     */
    public static double getFileSizeIn(String path, int sizeUnit) {
        long size = 0;
        File targetFile = new File(path);
        try {
            if (targetFile.isDirectory()) {
                size = getDirectorySize(targetFile);
            } else {
                size = getFileLength(targetFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "获取文件大小失败!");
        }
        // The size falls back to 0 on failure, so a bad path returns 0.0 in every unit.
        return convertSize(size, sizeUnit);
    }

    /**
     * 取得文件大小,文件不存在时会创建空文件
     */
    private static long getFileLength(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            // The size comes from the file's length while a stream is open on it. A missing file is
            // reported as 0 after it is created.
            try (FileInputStream fis = new FileInputStream(f)) {
                size = f.length();
            }
        } else {
            // The result of createNewFile is ignored, so a file that cannot be created still
            // reports 0 with only a log line.
            f.createNewFile();
            Log.e(TAG, "获取文件大小不存在!");
        }
        return size;
    }

    /**
     * 取得文件夹大小
     */
    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles returns null for an unreadable directory. The resulting NullPointerException
        // reaches the public callers' catch and yields 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Subdirectories recurse, so the total covers every file at any depth. Every
                // missing entry is created on the way.
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

}
