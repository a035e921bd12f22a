/*
 * Resolves named app directories under either the internal cache directory or the external
 * Downloads files directory, creating each one on demand so callers get a ready path (mkdirs
 * results are not checked). The typed getters only choose a subfolder name and delegate to
 * getCacheSubdir or getExternalSubdir. The remaining helpers delete a directory tree, build the
 * camera folder path and write a bitmap to a PNG file.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AlbumApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
public class FileUtils2 {
    private static final String VIDEO_DIR = "video";
    private static final String PHOTO_FRAME_DIR = "photoFrame";
    private static final String APK_UPDATE_DIR = "apk/update";

    private static final String SONGS_DIR = "songs";
    private static final String CUTOUT_DIR = "cutout";
    private static final String STICKERS_DIR = "stickers";
    private static final String VIDEO_CACHE_DIR = "VideoCache";

    @NonNull
    public static File getVideoCacheDir(Context context) {
        // VideoCache sits in the internal cache directory, which the system may clear, while the
        // other getters use the external files directory.
        return getCacheSubdir(context, VIDEO_CACHE_DIR);
    }
    @NonNull
    public static File getVideoDir(Context context) {
        return getExternalSubdir(context, VIDEO_DIR);
    }

    @NonNull
    public static File getPhotoFrameDir(Context context) {
        return getExternalSubdir(context, PHOTO_FRAME_DIR);
    }

    @NonNull
    public static File getApkUpdateDir(Context context) {
        // APK_UPDATE_DIR contains a separator, so mkdirs creates both levels, giving <Downloads
        // files dir>/apk/update.
        return getExternalSubdir(context, APK_UPDATE_DIR);
    }

    @NonNull
    public static File getSongsDir(Context context) {
        return getExternalSubdir(context, SONGS_DIR);
    }
    @NonNull
    public static File getCutoutDir(Context context) {
        return getExternalSubdir(context, CUTOUT_DIR);
    }
    @NonNull
    public static File getStickersDir(Context context) {
        return getExternalSubdir(context, STICKERS_DIR);
    }

    @NonNull
    public static File getCacheSubdir(Context context, String subdir) {
        // A null context falls back to the application singleton, so callers without a Context
        // still get a path.
        if (context == null)
            context = AlbumApplication.getInstance();
        File cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String cacheStr = cacheDir.getAbsolutePath();
        // A null subdir returns the root directory itself.
        if (subdir != null) {
            cacheStr = cacheStr.concat(File.separator).concat(subdir);
        }
        cacheDir = new File(cacheStr);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    @NonNull
    public static File getExternalSubdir(Context context, String subdir) {
        if (context == null)
            context = AlbumApplication.getInstance();
        // getExternalFilesDir returns null when shared storage is unavailable; the internal cache
        // is then used, so the same subfolder can resolve to different roots across calls.
        File cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String cacheStr = cacheDir.getAbsolutePath();
        if (subdir != null) {
            cacheStr = cacheStr.concat(File.separator).concat(subdir);
        }
        cacheDir = new File(cacheStr);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static void trimCache(Context context) throws IOException {

    }

    // Children are removed before the folder because File.delete fails on a non-empty directory;
    // every delete result is ignored, so a partly deleted tree reports nothing.
    public static void deleteRecursive(final File folder) {
        if (folder != null && folder.exists()) {
            if (folder.isDirectory()) {
                // listFiles returns null if the folder can't be read, leaving only the final
                // delete attempt.
                File[] list = folder.listFiles();
                if (list != null && list.length > 0) {
                    for (final File f : list) {
                        if (f != null) {
                            if (f.isDirectory()) {
                                deleteRecursive(f);
                            } else {
                                f.delete();
                            }
                        }
                    }
                }
            }
            folder.delete();
        }
    }

    /**
     * 相机路径信息
     */
    public static String getCameraDir() {
        // Only builds a string ending in a separator, such as <external root>/DCIM/Camera/;
        // nothing is created or checked.
        String photoDir = Environment.getExternalStorageDirectory()
                .toString().concat(File.separator);
        photoDir += "DCIM/Camera/";
        return photoDir;
    }

    // 将图片以 PNG 格式保存到指定目录，返回文件路径，失败返回空字符串
    public static String saveBitmap(Bitmap bitmap, String file, String peopleName) {
        if (bitmap != null && !"".equalsIgnoreCase(file)) {
            File dirFile = new File(file);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The file is peopleName plus .png inside that directory, so an existing file of that
            // name is overwritten.
            File myCaptureFile = new File(file + "/" + peopleName + ".png");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.close();
                return myCaptureFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "";
    }
}
