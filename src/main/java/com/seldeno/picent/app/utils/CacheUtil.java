/*
 * Manages named subfolders of a temp_files directory inside the app's internal cache. Getter
 * methods create and return a subfolder; clear methods delete one on a background thread.
 * getTempDir builds every path, and a null type resolves to temp_files itself, which is how
 * clearAllCache wipes all subfolders at once. clearAllCache also deletes an external aliyun subdir
 * and the dlfiles folder in the external cache.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.seldeno.picent.app.AlbumApplication;
import com.litesuits.common.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 缓存相关工具类
 */
public class CacheUtil {

    public static final String COMPRESS_DIR = "compress";
    public static final String UNDEFINED_DIR = "undefined";
    private static final String TEMP_FILES_DIR = "temp_files";
    private static final String EFFECT_DIR = "effect";
    private static final String PHOTO_DIR = "photo";
    private static final String CUTOUT_DIR = "cutout";
    private static final String SHARE_DIR = "share";
    private static final String FACE_FUSION_VIDEO_DIR = "face_fusion_video";

    /**
     * Starts a new thread for each call and returns at once, so the folder may still exist when
     * the caller continues. The folder is not recreated here (create flag false); the next getter
     * call recreates it. Deletion failures are only logged.
     */
    private static void clearDirAsync(String dirName) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = getTempDir(AlbumApplication.getInstance(), dirName, false);
                if (!file.exists())
                    return;

                try {
                    FileUtils.deleteDirectory(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.logWarning("[CacheUtil:133]:[innerClearCache]---> 删除失败", e);
                }
            }
        }).start();

    }

    public static void clearCompressCache()
    {
        clearDirAsync(COMPRESS_DIR);
    }

    public static void clearCutoutCache()
    {
        clearDirAsync(CUTOUT_DIR);
    }

    public static void clearEffectCache()
    {
        clearDirAsync(EFFECT_DIR);
    }

    private static void clearAliyunCache()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both deletes share one try block, so if the first throws, the second is
                    // skipped.
                    FileUtils.deleteDirectory(FileUtils2.getExternalSubdir(AlbumApplication.getInstance(), "aliyun"));
                    FileUtils.deleteDirectory(new File(AlbumApplication.getInstance().getExternalCacheDir(), "dlfiles"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void clearShareCache()
    {
        clearDirAsync(SHARE_DIR);
    }

    public static void clearPhotoCache()
    {
        clearDirAsync(PHOTO_DIR);
    }

    public static void clearAllCache()
    {
        // null 表示清除整个 temp_files 目录
        clearDirAsync(null);
        clearAliyunCache();
    }



    @NonNull
    public static File getCompressDir(Context context)
    {
        return getTempDir(context, COMPRESS_DIR, true);

    }

    @NonNull
    public static File getCutoutDir(Context context)
    {
        return getTempDir(context, CUTOUT_DIR, true);
    }

    @NonNull
    public static File getEffectDir(Context context)
    {
        return getTempDir(context, EFFECT_DIR, true);
    }

    @NonNull
    public static File getFaceFusionVideoDir(Context context) {
        return getTempDir(context, FACE_FUSION_VIDEO_DIR, true);
    }

    @NonNull
    public static File getShareDir(Context context)
    {
        return getTempDir(context, SHARE_DIR, true);

    }

    @NonNull
    public static File getPhotoDir(Context context)
    {
        return getTempDir(context, PHOTO_DIR, true);

    }

    @NonNull
    private static File getTempDir(Context context, String type, boolean isCreateIfNotExists)
    {
        // A null context falls back to the application instance.
        if(context == null)
            context = AlbumApplication.getInstance();

        File parentDir = context.getCacheDir();

        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        String dirPath = parentDir.getAbsolutePath();
        String tempDirFullPath = dirPath.concat(File.separator).concat(TEMP_FILES_DIR);
        // Example: type compress resolves to <cacheDir>/temp_files/compress, while a null type
        // stops at <cacheDir>/temp_files.
        String realTempDirFullPath = type != null ? (tempDirFullPath.concat(File.separator).concat(type)) : tempDirFullPath;

        File realTempDir = new File(realTempDirFullPath);
        // With false the returned File may point to a folder that does not exist. The mkdirs
        // result is not checked in either case.
        if (isCreateIfNotExists)
        {
            if(!realTempDir.exists())
            {
                realTempDir.mkdirs();
            }
        }

        return realTempDir;
    }

    @NonNull
    public static File getUndefinedDir(Context context)
    {
        return getTempDir(context, UNDEFINED_DIR, true);

    }
}
