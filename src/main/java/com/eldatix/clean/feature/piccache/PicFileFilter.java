package com.eldatix.clean.feature.piccache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Which files the picture-cache scan takes. Files inside apps' cache folders count when their
 * content is a picture, whatever their name; picture-named files count when they sit in a
 * thumbnail or temporary folder.
 */
public class PicFileFilter {
    private static final long MIN_CACHE_FILE_SIZE = 1024;
    private static final String[] CACHE_DIR_MARKS = {
            "/cache/", "/caches/", "/.cache/", "_cache/", "/imagecache", "/image_cache", "/glide"
    };
    private static final String[] CACHE_IMAGE_DIR_MARKS = {
            "/.thumbnails/", "/thumb", "/temp/", "/.temp/", "/tmp/", "/.tmp/", "/splash", "/.image/"
    };
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /** The path lies in an app's cache folder. */
    public static boolean isCachePath(String path) {
        return containsAny(path, CACHE_DIR_MARKS);
    }

    /** The path lies in a thumbnail or temporary folder. */
    public static boolean isCacheImagePath(String path) {
        return containsAny(path, CACHE_IMAGE_DIR_MARKS);
    }

    public static boolean isImageName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase();
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A file of at least 1 KB whose first bytes are those of a JPEG, PNG, GIF, WebP or BMP
     * picture.
     */
    public static boolean isCacheFile(File file) {
        if (file == null || !file.isFile() || file.length() < MIN_CACHE_FILE_SIZE) {
            return false;
        }
        byte[] head = new byte[12];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        int b0 = head[0] & 0xFF, b1 = head[1] & 0xFF, b2 = head[2] & 0xFF, b3 = head[3] & 0xFF;
        if (b0 == 0xFF && b1 == 0xD8 && b2 == 0xFF) return true;                  // JPEG
        if (b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G') return true;       // PNG
        if (b0 == 'G' && b1 == 'I' && b2 == 'F' && b3 == '8') return true;        // GIF
        if (b0 == 'B' && b1 == 'M') return true;                                   // BMP
        return b0 == 'R' && b1 == 'I' && b2 == 'F' && b3 == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P'; // WebP
    }

    private static boolean containsAny(String path, String[] marks) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String mark : marks) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
