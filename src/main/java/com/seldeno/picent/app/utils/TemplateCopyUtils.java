/*
 * Copies bundled asset files into app directories. copyCutoutTemplate copies one zip from the
 * cutout assets folder into the cutout directory from FileUtils2, and copyCutoutTemplateAsync runs
 * that on an RxJava io thread. copyDirectory recursively mirrors an asset path, whether file or
 * folder, onto disk. Failures are logged and swallowed, so callers get no signal that a copy
 * failed.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Semaphore;

public class TemplateCopyUtils {
    /**
     * 拷贝锁
     */
    public static final Semaphore copyLock = new Semaphore(1);

    /**
     * Streams one asset to fileNew in 1 KB chunks, replacing any existing file. The parent
     * directory must already exist.
     */
    private static void copyFile(Context context, String fileSrc, String fileNew) {
        try {
            InputStream fis = context.getAssets().open(fileSrc);
            File fileNewFile = new File(fileNew);
            FileOutputStream fos = new FileOutputStream(fileNewFile);
            byte[] b = new byte[1024];
            int j;
            while ((j = fis.read(b)) != -1) {
                fos.write(b, 0, j);
            }
            fos.flush();
            fis.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logWarning("[TemplateCopyUtils:115]:[copyFile]---> 模板拷贝失败", e);
        }
    }

    private static void copyDirectory(Context context, String framePath, String outPath) {
        try {
            String[] files = context.getAssets().list(framePath);
            // AssetManager.list returns an empty array for a plain file path, which is how a file
            // is told apart from a folder here.
            if (files.length <= 0) {  // 特判，单个文件会走到这边
                InputStream fis = context.getAssets().open(framePath);
                FileOutputStream fos = new FileOutputStream(new File(outPath));
                byte[] b = new byte[1024];
                int j;
                while ((j = fis.read(b)) != -1) {
                    fos.write(b, 0, j);
                }
                fos.flush();
                fis.close();
                fos.close();
            } else {
                // 先建立自身的文件夹
                File f = new File(outPath);
                // Creates the target folder before recursing, so each child file's parent exists
                // when it is opened for writing.
                f.mkdirs();
                // 然后遍历下属文件
                for (String file : files) {
                    // Asset paths always use "/" as separator, and the output path mirrors the
                    // asset tree one level per call.
                    copyDirectory(context, framePath + "/" + file, outPath + "/" + file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[MusicAlbumTemplateCopyUtils] 模板拷贝失败 : %s ");
        }
    }

    /**
     * 拷贝内置抠图素材到程序目录
     */
    public static void copyCutoutTemplate(Context context) {
        try {
            // The output folder is resolved from the application instance, not the passed context;
            // the asset itself is read through context.
            String cutoutPathOut = FileUtils2.getCutoutDir(AlbumApplication.getInstance()).getAbsolutePath();
            // 拷贝内置抠图素材
            copyFile(context,
                    "cutout/local_cutout_eiffel_tower.zip",
                    cutoutPathOut + "/local_cutout_eiffel_tower.zip");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步拷贝抠图Asset到程序目录
     */
    public static void copyCutoutTemplateAsync(final Context context) {
        // The emitter is never signalled and no observer is given, so subscribing simply runs the
        // copy once on an io thread and discards the returned Disposable.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                TemplateCopyUtils.copyCutoutTemplate(context);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
