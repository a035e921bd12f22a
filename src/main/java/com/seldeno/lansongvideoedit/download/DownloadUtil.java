/*
 * Downloads resource files with the rxdownload4 library into per-kind folders under the app's
 * downloads directory and reports each run to a DownloadObserver. The kind-specific entry points
 * check their bean, take the URL and file name from it, and all call startDownload. startDownload
 * validates its inputs and builds one DownloadTask that every callback of the run updates and
 * passes on. It subscribes on the I/O scheduler and delivers events on the Android main thread. A
 * completed download whose file is not found on disk is deleted from the library's records and
 * started again.
 */
package com.seldeno.lansongvideoedit.download;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldeno.lansongvideoedit.base.LsApplication;
import com.seldeno.lansongvideoedit.bean.BackgroundBean;
import com.seldeno.lansongvideoedit.bean.SpecialEffectsBean;
import com.seldeno.lansongvideoedit.bean.StickerBean;
import com.seldeno.picent.app.utils.SubscriberUtilKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.utils.HttpUtilKt;

public class DownloadUtil {
    /**
     * Subfolder names created beneath the downloads directory, one per resource kind.
     */
    private final static String DIRECTORY_BACKGROUND_FOLDER = "ls_bg";
    private final static String DIRECTORY_EFFECT_FOLDER = "ls_effect";
    private final static String DIRECTORY_STICKER_FOLDER = "ls_sticker";

    /**
     * 获取 【 /storage/emulated/0/Android/data/包名/files/Download/ls_bg】
     */
    @NonNull
    public static File getBackgroundFolder(Context context) {
       return getFileFolder(context, DIRECTORY_BACKGROUND_FOLDER);
    }

    /**
     * 获取 【 /storage/emulated/0/Android/data/包名/files/Download/ls_effect】
     */
    @NonNull
    public static File getEffectFolder(Context context) {
        return getFileFolder(context, DIRECTORY_EFFECT_FOLDER);
    }

    @NonNull
    public static File getFileFolder(Context context, String folder) {
        // A null context falls back to the application context, so callers may pass null.
        if(null == context){
            context = LsApplication.getAppApplication();
        }
        File fileFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app cache
        // directory is used instead.
        if (fileFolder == null) {
            fileFolder = context.getCacheDir();
        }
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        String path = fileFolder.getAbsolutePath();
        // With a null folder name the base directory itself is returned. Otherwise the name is
        // appended, so ls_effect gives .../Download/ls_effect.
        if (folder != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(path)
                    .append(File.separator)
                    .append(folder);
            path = sb.toString();
        }
        fileFolder = new File(path);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        return fileFolder;
    }

    /**
     * 获取 【 /storage/emulated/0/Android/data/包名/files/Download/ls_sticker】
     */
    @NonNull
    public static File getStickerFolder(Context context) {
        return getFileFolder(context, DIRECTORY_STICKER_FOLDER);
    }

    /**
     * Starts one download of url into saveFolder and reports it to observer, which may be null. An
     * empty url, an empty folder or an unusable name ends the method after a single onError call
     * carrying a fresh message-only task.
     */
    public static <T> void startDownload(@Nullable final Activity activity, @Nullable final T target, final String url, final String saveFolder, String saveName,final boolean bindLifecycle, final DownloadObserver<T> observer) {
        if (TextUtils.isEmpty(url)) {
            if (observer != null) {
                observer.onError(new DownloadTask<T>("下载地址为空"));
            }
            return;
        }
        if (TextUtils.isEmpty(saveFolder)) {
            if (observer != null) {
                observer.onError(new DownloadTask<T>("保存路径为空"));
            }
            return;
        }

        final DownloadTask<T> downloadTask = new DownloadTask<>();
        downloadTask.setStatus(DownloadTask.DownloadStatus.STATUS_PREPARE);
        downloadTask.setEntity(target);
        downloadTask.setUrl(url);
        final String finalName;
        // An empty saveName means the name is derived from the URL by the library helper; a given
        // name is kept as is.
        if(TextUtils.isEmpty(saveName)) {
            finalName = HttpUtilKt.getFileNameFromUrl(url);
        } else {
            finalName = saveName;
        }
        // Rejects empty names and names that would resolve outside saveFolder, such as ../x.
        if (TextUtils.isEmpty(finalName) || !isInsideFolder(saveFolder, finalName)) {
            if (observer != null) {
                observer.onError(new DownloadTask<T>("保存文件名无效"));
            }
            return;
        }

        // The completion callback also uses this Task object to delete the library's record before
        // a retry.
        final Task task = new Task(url, finalName, finalName, saveFolder, "");

        // Work runs on the I/O scheduler, and the error, completion and progress callbacks below
        // run on the Android main thread.
        Disposable disposable = SubscriberUtilKt.subscribeBy(RxDownloadKt.download(task)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                    new Function1<Throwable, Unit>() {
                        @Override
                        public Unit invoke(Throwable e) {
                            // A failure records the throwable and STATUS_ERROR on the shared task
                            // before the observer sees it; no retry happens on this path.
                            downloadTask.setThrowable(e);
                            downloadTask.setStatus(DownloadTask.DownloadStatus.STATUS_ERROR);
                            if (observer != null) {
                                observer.onError(downloadTask);
                            }
                            String message = ":[onError]--->" + saveName + e.toString();
                            return null;
                        }
                    }, new kotlin.jvm.functions.Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // Completion is accepted only if a file exists at the same folder and
                            // name the Task was given.
                            File file = new File(saveFolder, finalName);
                            if (!file.exists()) {
                                // the finished file is missing: drop the record and download again
                                RxDownloadKt.delete(task);
                                // The retry passes finalName as saveName, so it keeps the same
                                // file name, and it creates a new DownloadTask. The observer
                                // therefore gets a second onSubscribe and no onComplete for this
                                // run.
                                startDownload(activity, target, url, saveFolder, finalName,bindLifecycle, observer);
                                String message = ":[onComplete-fail]--->" + saveName + "下载完成之文件不存在重试";
                                return null;
                            }
                            // The file is set only here, so getFile is null until completion.
                            downloadTask.setFile(file);
                            downloadTask.setStatus(DownloadTask.DownloadStatus.STATUS_COMPLETE);
                            if (observer != null) {
                                observer.onComplete(downloadTask);
                                String message = ":[onComplete]--->" + saveName + "下载完成";
                            }
                            return null;
                        }
                    }, new Function1<Progress, Unit>() {
                        // Starts at -1 so the first progress event always reaches onNext. After
                        // that, onNext fires only when progress.getPercent() changes.
                        double percent = -1;

                        @Override
                        public Unit invoke(Progress progress) {
                            // Progress and status are stored on every event, even when onNext is
                            // skipped. For example, percents 0, 0, 2.5 call onNext for the first
                            // and third events only.
                            downloadTask.setProgress(progress);
                            downloadTask.setStatus(DownloadTask.DownloadStatus.STATUS_PROGRESS);
                            if (percent != progress.getPercent()) {
                                if (observer != null) {
                                    observer.onNext(downloadTask);
                                }
                                String message = saveName + ":[onNext]---> 下载进度:" + progress.getPercent() + " 总长度: " + progress.getTotalSize() + " 已下载长度: " + progress.getDownloadSize();
                            }
                            percent = progress.getPercent();
                            return null;
                        }
                    });
        // The disposable is attached only when there is an observer, because only the observer
        // receives this task and can cancel it.
        if (observer != null) {
            downloadTask.setDisposable(disposable);
            observer.onSubscribe(downloadTask);
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments. For example, folder /d/ls_bg with name
     * ../x gives /d/x, which lacks the /d/ls_bg/ prefix, so the result is false. The name s.gif
     * gives /d/ls_bg/s.gif, so the result is true. A name that resolves to the folder itself, such
     * as ., also fails.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The trailing separator keeps a sibling such as /d/ls_bg2/x from counting as inside
            // /d/ls_bg.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // If a path cannot be resolved, the name counts as outside and the download is
            // refused.
            return false;
        }
    }

    /**
     * 开始下载背景
     */
    public static void startDownloadBackground(@NonNull final Activity activity, final BackgroundBean background, final DownloadObserver<BackgroundBean> observer) {
        // A null bean is reported through onError rather than thrown, and the other entry points
        // do the same.
        if (background == null) {
            if (observer != null) {
                observer.onError(new DownloadTask<BackgroundBean>("BackgroundBean is null"));
            }
            return;
        }
        // The bean's path is used as the URL and its title as the file name. An empty title falls
        // back to the URL-derived name.
        startDownload(activity, background, background.getPath(), getBackgroundFolder(activity).getAbsolutePath(), background.title,true, observer);
    }

    public static void startDownloadEffect(@NonNull final Activity activity, final SpecialEffectsBean effect, DownloadObserver<SpecialEffectsBean> observer) {
        if(effect == null){
            if(observer != null){
                observer.onError(new DownloadTask<SpecialEffectsBean>("SpecialEffectsBean is null"));
            }
            return;
        }
        // Effects download from jsonPath into the ls_effect folder and are named after the effect
        // name.
        startDownload(activity, effect, effect.jsonPath, getEffectFolder(activity).getAbsolutePath(), effect.name ,true, observer);
    }

    /**
     * 开始下载贴纸
     */
    public static void startDownloadSticker(@NonNull final Activity activity, final StickerBean sticker, DownloadObserver<StickerBean> observer) {
        if(sticker == null){
            if(observer != null){
                observer.onError(new DownloadTask<StickerBean>("StickerBean is null"));
            }
            return;
        }
        String saveName;
        // GIF stickers get a .gif suffix on the title, so title cat is saved as cat.gif; other
        // stickers keep the bare title.
        if(sticker.isGif){
            saveName = sticker.title+".gif";
        } else {
            saveName = sticker.title;
        }
        startDownload(activity, sticker, sticker.path, getStickerFolder(activity).getAbsolutePath(), saveName,true, observer);
    }
}
