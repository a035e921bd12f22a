package com.seldeno.lansongvideoedit.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the video editor module, written from their callers in
 * com.seldeno.lansongvideoedit: existence checks, text and JSON files, bitmaps, assets copied to
 * the cache folder, and media-store registration.
 */
public class FileUtil {

    /** True when the file or folder exists. */
    public static boolean dirIfNotExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isImage(String path) {
        if (path == null) return false;
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".webp")
                || p.endsWith(".bmp") || p.endsWith(".gif");
    }

    /** True for the audio formats the editor accepts (mp3, aac, m4a, wav). */
    public static boolean supportAudioFormat(String path) {
        if (path == null) return false;
        String p = path.toLowerCase();
        return p.endsWith(".mp3") || p.endsWith(".aac") || p.endsWith(".m4a") || p.endsWith(".wav");
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readFile(String path) {
        if (path == null) return null;
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String content) {
        if (path == null) return;
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            os.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes json as dir/name and returns the file. */
    public static File saveJson(String dir, String name, String json) {
        File f = new File(dir, name);
        writeFile(f.getAbsolutePath(), json);
        return f;
    }

    public static void deleteFile(String path) {
        if (path != null) new File(path).delete();
    }

    /** Deletes the folder's content, and the folder itself when deleteSelf is true. */
    public static void deleteDir(String path, boolean deleteSelf) {
        if (path == null) return;
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) deleteDir(c.getAbsolutePath(), true);
                else c.delete();
            }
        }
        if (deleteSelf) dir.delete();
    }

    /** The folder of the saved edits (created when missing). */
    public static String getVideoCachePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "video_cache");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Saves the bitmap as PNG dir/name and returns its path (null on failure). */
    public static String saveBitmapToDir(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) return null;
        File d = new File(dir);
        if (!d.exists()) d.mkdirs();
        File f = new File(d, name);
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            return f.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Inserts the bitmap into the device's picture collection. */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return;
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            if (os != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Asks the media scanner to add the file. */
    public static void scanFile(Context context, String path) {
        if (path == null) return;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /** A transparent bitmap of the given size. */
    public static Bitmap getAlphaBitmap(int width, int height) {
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    /**
     * Copies the asset folder/name to the app's files folder (once) and returns the copy's path, or
     * null when the asset is missing.
     */
    public static String copyAssets(Context context, String folder, String name) {
        File dir = new File(context.getFilesDir(), folder);
        if (!dir.exists()) dir.mkdirs();
        File out = new File(dir, name);
        if (out.isFile() && out.length() > 0) return out.getAbsolutePath();
        try (InputStream in = context.getAssets().open(folder + "/" + name); OutputStream os = new FileOutputStream(out)) {
            os.write(readAll(in));
            return out.getAbsolutePath();
        } catch (IOException e) {
            out.delete();
            return null;
        }
    }

    /** Turns \\uXXXX escapes in saved text back into characters. */
    public static String stringTranscode(String text) {
        if (text == null || !text.contains("\\u")) return text;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (i + 5 < text.length() + 0 && text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(text.charAt(i++));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
