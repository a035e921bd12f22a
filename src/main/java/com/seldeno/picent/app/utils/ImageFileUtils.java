package com.seldeno.picent.app.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.log.core.Logger;

/**
 * Image files written by the app.
 */
public class ImageFileUtils {

    /**
     * Writes the bitmap as JPEG {@code <dir>/<name>.jpg} and answers the path, null on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        if (bitmap == null || dir == null || name == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name.endsWith(".jpg") ? name : name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.exception("[ImageFileUtils] [saveBitmap]", e);
            return null;
        }
    }
}
