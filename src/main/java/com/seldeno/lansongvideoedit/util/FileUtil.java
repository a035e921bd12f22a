package com.seldeno.lansongvideoedit.util;

import android.graphics.Bitmap;
import java.io.File;
import android.content.Context;
/**
 * FileUtil of the video editor module, written from its callers in com.seldeno.lansongvideoedit.
 */
public class FileUtil {

    public static boolean dirIfNotExist(String p0) {
        return false;
    }

    public static boolean supportAudioFormat(String p0) {
        return false;
    }

    public static void scanFile(Context p0, String p1) {
    }

    public static Object readFile(String p0) { /*?ret:other*/
        return null;
    }

    public static void deleteDir(String p0, boolean p1) {
    }

    public static String getVideoCachePath(Context p0) {
        return null;
    }

    public static File saveJson(String p0, String p1, String p2) {
        return null;
    }

    public static String saveBitmapToDir(Bitmap p0, String p1, String p2) {
        return null;
    }

    public static void writeFile(String p0, String p1) {
    }

    public static Bitmap getAlphaBitmap(int p0, int p1) {
        return null;
    }

    public static String copyAssets(Context p0, String p1, String p2) {
        return null;
    }

    public static Object stringTranscode(String p0) { /*?ret:other*/
        return null;
    }

    public static boolean isImage(String p0) {
        return false;
    }

    public static boolean fileExists(String p0) {
        return false;
    }

    public static void deleteFile(String p0) {
    }

    public static void saveBitmapToAlbum(Context p0, Bitmap p1) {
    }
}
