/*
 * Starts file downloads through RxDownload4 and reports them to a DownloadTaskListener. The report
 * is a DownloadTask holding the entity, URL, status, progress, file and Disposable. The generic
 * download method checks URL, directory and file name, runs the transfer on the IO scheduler with
 * callbacks on the main thread, and can bind it to an activity lifecycle. Each typed helper
 * null-checks its entity, picks the URL, target directory, file name and lifecycle binding, then
 * delegates to download. The music and update helpers wrap the listener to copy download state
 * onto their entity first.
 */
package com.seldeno.picent.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.seldeno.picent.app.base.DownloadTaskListener;
import com.seldeno.picent.app.lifecycle.OtherLifecycles;
import com.seldeno.picent.mvp.model.entity.ChangeFaceTemplateEntity;
import com.seldeno.picent.mvp.model.entity.CutoutTemplateEntity;
import com.seldeno.picent.mvp.model.entity.DownloadTask;
import com.seldeno.picent.mvp.model.entity.FrameTemplateEntity;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.model.entity.OnlineMusicEntity;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.RecommendImageEntity;
import com.seldeno.picent.mvp.model.entity.StickerTemplateEntity;
import com.seldeno.picent.mvp.model.entity.UpdateInfoEntity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.task.Task;

public class DownloadUtils {

    /**
     * 下载
     * @param entity 下载对象传值id
     * @param url 下载地址
     * @param savePath 保存路径
     * @param fileName 保存名称 为空时截取url获取名称
     * @param lifecycleBind 是否绑定生命周期
     * @param listener 下载监听
     */
    public static <T> void download(@Nullable Activity activity, T entity, String url, String savePath, String fileName, boolean lifecycleBind,DownloadTaskListener<T> listener) {
        // A failed check is reported to onTaskPause with a message-only DownloadTask, and no
        // subscription is made.
        if (TextUtils.isEmpty(url)) {
            if (listener != null)
                listener.onTaskPause(new DownloadTask("下载地址为空"));
            return;
        }
        if (TextUtils.isEmpty(savePath)) {
            if (listener != null)
                listener.onTaskPause(new DownloadTask("保存路径为空"));
            return;
        }
        // Status codes set in this method: 0 created, 1 progress received, 2 finished with the
        // file present, 3 error.
        DownloadTask<T> task = new DownloadTask();
        task.setStatus(0);
        task.setEntity(entity);
        task.setUrl(url);

        // An empty fileName falls back to the name RxDownload4 derives from the URL.
        String finalName = TextUtils.isEmpty(fileName) ? zlc.season.rxdownload4.utils.HttpUtilKt.getFileNameFromUrl(url) : fileName;
        // The name is rejected unless savePath plus finalName resolves canonically inside
        // savePath. For example, savePath /a/b with name ../c.mp4 resolves to /a/c.mp4 and is
        // refused.
        if (TextUtils.isEmpty(finalName) || !isInsideDir(savePath, new File(savePath, finalName))) {
            if (listener != null)
                listener.onTaskPause(new DownloadTask("保存名称无效"));
            return;
        }
        Task request = new Task(url, finalName, finalName, savePath, "");

        Flowable<Progress> download = RxDownloadKt.download(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Lifecycle binding applies only when it is requested and the activity implements
        // ActivityLifecycleable. Otherwise stopping the download is left to whoever holds the
        // Disposable.
        if (lifecycleBind&&activity instanceof ActivityLifecycleable) {
            download = download.compose(RxLifecycleUtils.bindToLifecycle(((ActivityLifecycleable) activity)));
        }
        // Callback mapping: errors go to onTaskPause, each new progress percentage goes to
        // onTaskComplete, and a finished download with its file goes to onTaskStart.
        Disposable disposable = SubscriberUtilKt.subscribeBy(download,
                throwable -> {
                    task.setThrowable(throwable);
                    task.setStatus(3);
                    if (listener != null)
                        listener.onTaskPause(task);
                    // The log lines use the caller's fileName, which is empty when the name came
                    // from the URL.
                    DebugLog.logError("[DownloadUtil:198]:[onError]---> " + fileName+"", throwable);
                    return null;
                },
                () -> {
                    File file = new File(savePath, finalName);
                    // If completion finds no file on disk, the RxDownload4 task record is deleted
                    // and download starts again with the resolved name. The listener then receives
                    // a fresh task and Disposable through onTaskFail. This repeats each time
                    // completion finds no file.
                    if (!file.exists()) {
                        // 下载完成但文件不存在时删除任务并重新下载
                        RxDownloadKt.delete(request);
                        download(activity, entity, url, savePath, finalName, lifecycleBind, listener);
                        DebugLog.logInfo("[DownloadUtil:198]:[onComplete-fail]---> " + fileName+"", "下载完成之文件不存在重试");
                    } else {
                        task.setFile(file);
                        task.setStatus(2);
                        if (listener != null) {
                            listener.onTaskStart(task);
                            DebugLog.logInfo("[DownloadUtil:201]:[onComplete]---> " + fileName+"", "下载完成");
                        }
                    }
                    return null;
                }, new kotlin.jvm.functions.Function1<Progress, kotlin.Unit>() {
                    // Starts at -1 so the first progress event is always forwarded; after that,
                    // only a changed percent is forwarded. For example, 10, 10, 11 forwards 10 and
                    // 11.
                    double lastProgress=-1l;
                    @Override
                    public kotlin.Unit invoke(Progress progress) {
                        // Progress and status are updated on every event, even when the listener
                        // is not notified.
                        task.setProgress(progress);
                        task.setStatus(1);
                        if (lastProgress!=progress.getPercent()) {
                            if (listener != null)
                                listener.onTaskComplete(task);
                            DebugLog.logInfo("[DownloadUtil:211]:[onNext]---> " + fileName+"", "下载进度:" + progress.getPercent() + " 总长度:" + progress.getTotalSize() + " 已下载长度:" + progress.getDownloadSize());
                        }
                        lastProgress=progress.getPercent();
                        return null;
                    }
                }
        );
        // onTaskFail receives the task right after subscribing, carrying the Disposable. Without a
        // listener, nothing outside this method holds that Disposable.
        if (listener != null) {
            task.setDisposable(disposable);
            listener.onTaskFail(task);
        }
    }

    private static boolean isInsideDir(String dir, File file) {
        try {
            // The trailing separator stops a sibling such as /a/bc from matching the base /a/b.
            // Any IOException during canonicalisation rejects the path.
            String base = new File(dir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 通用下载
     * @param url 下载地址
     * @param fileName 文件名 为空时截取url获取名称
     */
    public static void downloadUrl(String url, String fileName, DownloadTaskListener<String> downloadTaskListener) {
        // The URL itself serves as the task entity. The file goes to the cutout directory,
        // obtained with a null activity, without lifecycle binding.
        download(null, url, url, FileUtils2.getCutoutDir(null).getAbsolutePath(), fileName,false, downloadTaskListener);
    }

    /**剪影下载*/
    public static void downloadCutoutTemplate(Activity activity, CutoutTemplateEntity entity, DownloadTaskListener<CutoutTemplateEntity> downloadTaskListener) {
        // A null entity is reported through onTaskPause with a message naming the type, the same
        // way download reports failed checks.
        if (entity==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("CutoutTemplateEntity is null"));
            return;
        }
        // An empty file name means the name is taken from the template URL; lifecycle binding is
        // requested.
        download(activity,entity, entity.getTemplateFile(), FileUtils2.getCutoutDir(activity).getAbsolutePath(), "", true, downloadTaskListener);
    }

    /**换脸下载*/
    public static void downloadChangeFaceTemplate(Activity activity, ChangeFaceTemplateEntity entity,String originalUrl,String url, DownloadTaskListener<ChangeFaceTemplateEntity> downloadTaskListener) {
        // Both URLs must also be non-empty. originalUrl names a local file used only to build the
        // output name; url is what gets downloaded.
        if (entity==null|| TextUtils.isEmpty(originalUrl)|| TextUtils.isEmpty(url)) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("ChangeFaceTemplateEntity is null || originalUrl is empty || url is empty"));
            return;
        }
        File file=new File(originalUrl);
        // The name joins the base name of the local file, its length in bytes and the template ID.
        // For example, face.jpg of 2048 bytes with template 7 gives face20487.mp4. A missing file
        // has length 0.
        String fileName=kotlin.io.FilesKt.getNameWithoutExtension(file).concat("" + file.length()).concat(entity.getTemplateId()).concat(".mp4");
        // Saved under the face fusion video directory, without lifecycle binding.
        download(activity,entity, url, CacheUtil.getFaceFusionVideoDir(activity).getAbsolutePath(), fileName, false, downloadTaskListener);
    }

    /**相框下载*/
    public static void downloadFrameTemplate(Activity activity, FrameTemplateEntity entity, DownloadTaskListener<FrameTemplateEntity> downloadTaskListener) {
        if (entity ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("FrameTemplateEntity is null"));
            return;
        }
        // Name derived from the URL, saved in the photo frame directory, lifecycle bound.
        download(activity,entity, entity.getTemplateFile(), FileUtils2.getPhotoFrameDir(activity).getAbsolutePath(), "", true, downloadTaskListener);
    }

    /**某日问候下载*/
    public static void downloadGreetingPhoto(Activity activity, MorningGreetingEntity.GreetingPhotoListBean downloadEntity, DownloadTaskListener<MorningGreetingEntity.GreetingPhotoListBean> downloadTaskListener) {
        if (downloadEntity ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("MorningGreetingEntity.GreetingPhotoListBean is null"));
            return;
        }
        // Downloads the watermarked original when the entity asks for a watermark, otherwise the
        // plain original. The entity supplies the save name, and the file goes to the camera
        // directory.
        download(activity,downloadEntity, downloadEntity.showWatermark()?downloadEntity.getOriginalImageWithWatermark():downloadEntity.getOriginalImage(), FileUtils2.getCameraDir(), downloadEntity.getSaveFilename(), true, downloadTaskListener);
    }

    /**音频下载*/
    public static void downloadOnlineMusic(Activity activity, OnlineMusicEntity music, DownloadTaskListener<OnlineMusicEntity> downloadTaskListener) {
        if (music ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("OnlineMusicEntity is null"));
            return;
        }
        // The wrapper calls downloadTaskListener without a null check, so a non-null listener is
        // required. It copies state into downloadingPercent: 100 on finish and the current percent
        // on progress. It sets 0 on errors and also right after subscribing, because onTaskFail is
        // called at that point.
        download(activity,music, music.getAudioUrl(), FileUtils2.getSongsDir(activity).getAbsolutePath(), music.getMusicCode(), true, new DownloadTaskListener<OnlineMusicEntity>() {
            @Override
            public void onTaskStart(@NonNull DownloadTask<OnlineMusicEntity> task) {
                music.setDownloadingPercent(100);
                downloadTaskListener.onTaskStart(task);
            }

            @Override
            public void onTaskPause(@NonNull DownloadTask<OnlineMusicEntity> task) {
                music.setDownloadingPercent(0);
                downloadTaskListener.onTaskPause(task);
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<OnlineMusicEntity> task) {
                // The percent is cast to int, so 42.7 becomes 42.
                music.setDownloadingPercent((int) task.getProgress().getPercent());
                downloadTaskListener.onTaskComplete(task);
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<OnlineMusicEntity> task) {
                music.setDownloadingPercent(0);
                downloadTaskListener.onTaskFail(task);
            }
        });
    }

    /**推荐的图片*/
    public static void downloadRecommendImage(Activity activity, RecommendImageEntity photo, DownloadTaskListener<RecommendImageEntity> downloadTaskListener) {
        if (photo ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("RecommendImageEntity is null"));
            return;
        }
        // Saved under the camera directory with the entity's save name, without lifecycle binding.
        download(activity,photo, photo.getOriginalUrl(), FileUtils2.getCameraDir(), photo.getSaveFilename(), false, downloadTaskListener);
    }

    /**贴纸下载*/
    public static void downloadStickerTemplate(Activity activity, StickerTemplateEntity sticker, DownloadTaskListener<StickerTemplateEntity> downloadTaskListener) {
        if (sticker ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("StickerTemplateEntity is null"));
            return;
        }
        // Name derived from the URL, saved in the stickers directory, lifecycle bound.
        download(activity,sticker, sticker.getTemplateFile(), FileUtils2.getStickersDir(activity).getAbsolutePath(), "", true, downloadTaskListener);
    }

    /**APP更新下载*/
    public static void downloadUpdate(Activity activity, UpdateInfoEntity updateInfo, DownloadTaskListener<UpdateInfoEntity> downloadTaskListener) {
        if (updateInfo ==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("UpdateInfoEntity is null"));
            return;
        }
        // Not lifecycle bound. The wrapper stores the current task on updateInfo before each
        // callback and forwards only when a listener was given.
        download(activity,updateInfo, updateInfo.getDownloadUrl(), FileUtils2.getApkUpdateDir(activity).getAbsolutePath(), updateInfo.getFileName(), false, new DownloadTaskListener<UpdateInfoEntity>() {
            @Override
            public void onTaskPause(@NonNull DownloadTask<UpdateInfoEntity> task) {
                updateInfo.setDownloadTask(task);
                if (downloadTaskListener != null)
                    downloadTaskListener.onTaskPause(task);
            }

            @Override
            public void onTaskStart(@NonNull DownloadTask<UpdateInfoEntity> task) {
                updateInfo.setDownloadTask(task);
                // On a finished download, an analytics event is sent with a label chosen by
                // OtherLifecycles.firstRunFlag. Then the install intent for the file is started if
                // one could be built.
                String channelNmae = OtherLifecycles.firstRunFlag ? "自动检测" : "手动检测";
                UmengAnalyticsProxy.trackEventPair(activity, "version_download_success", channelNmae);

                Intent intent = ApkInstallUtil.buildInstallIntent(activity, task.getFile());
                if (intent != null)
                    AppManager.getAppManager().startActivity(intent);

                if (downloadTaskListener != null)
                    downloadTaskListener.onTaskStart(task);
            }

            @Override
            public void onTaskComplete(@NonNull DownloadTask<UpdateInfoEntity> task) {
                updateInfo.setDownloadTask(task);
                if (downloadTaskListener != null)
                    downloadTaskListener.onTaskComplete(task);
            }

            @Override
            public void onTaskFail(@NonNull DownloadTask<UpdateInfoEntity> task) {
                updateInfo.setDownloadTask(task);
                if (downloadTaskListener != null)
                    downloadTaskListener.onTaskFail(task);
            }
        });
    }

    /**照片转视频模版*/
    public static void downloadPhotoToVideoTemplate(Activity activity, PhotoToVideoTemplateEntity photoToVideoTemplate, DownloadTaskListener<PhotoToVideoTemplateEntity> downloadTaskListener) {
        if (photoToVideoTemplate==null) {
            if (downloadTaskListener != null)
                downloadTaskListener.onTaskPause(new DownloadTask("PhotoToVideoTemplateEntity is null"));
            return;
        }
        // Name derived from the URL, saved in the video directory, lifecycle bound.
        download(activity,photoToVideoTemplate, photoToVideoTemplate.getTemplateFile(), FileUtils2.getVideoDir(activity).getAbsolutePath(), "", true, downloadTaskListener);
    }

}
