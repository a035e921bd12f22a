package com.seldeno.picent.app.utils;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.mvp.model.entity.PhotoToVideoTemplateEntity;
import com.seldeno.picent.mvp.model.entity.ThemePageEntity;

import org.simple.eventbus.EventBus;

import java.io.File;

import lib.log.core.Logger;

/**
 * Template files downloaded with FileDownloader. A template is known by its url and its file name;
 * the file lies under the templates folder of the app's download directory. Status values are
 * FileDownloader's (-3 completed, 3 in progress, 0 unknown). While a download runs every change is
 * posted with the tag "download_state_update"; a finished theme page template is posted with
 * "tag_theme_page_downloaded", a photo-to-video one with "tag_music_template_download_complete".
 */
public class DownloadManager {

    private static final String TEMPLATE_DIR = "templates";

    private static volatile DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FileDownloader.setup(this.context);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(AlbumApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public String getFilePath(String fileName) {
        return new File(FileUtils2.getExternalSubdir(context, TEMPLATE_DIR), fileName).getAbsolutePath();
    }

    /**
     * The template zip; template entities read it in place.
     */
    public String getTemplateDir(String fileName) {
        return getFilePath(fileName);
    }

    public byte getStatus(String url, String fileName) {
        String path = getFilePath(fileName);
        if (url == null) {
            return new File(path).exists() ? FileDownloadStatus.completed : FileDownloadStatus.INVALID_STATUS;
        }
        byte status = FileDownloader.getImpl().getStatus(FileDownloadUtils.generateId(url, path), null);
        if (status == FileDownloadStatus.INVALID_STATUS && new File(path).exists()) {
            status = FileDownloadStatus.completed;
        }
        return status;
    }

    public int getTaskStatus(String url, String fileName) {
        return getStatus(url, fileName);
    }

    public int checkStatus(String url, String fileName) {
        return getStatus(url, fileName);
    }

    /**
     * Percent done (0-100) of the template download.
     */
    public float getProgress(String url, String fileName) {
        return getDownloadProgress(url, getFilePath(fileName));
    }

    /**
     * Percent done (0-100) of the download of url into path.
     */
    public int getDownloadProgress(String url, String path) {
        if (url == null || path == null) {
            return 0;
        }
        int id = FileDownloadUtils.generateId(url, path);
        long total = FileDownloader.getImpl().getTotal(id);
        if (total <= 0) {
            return 0;
        }
        long soFar = FileDownloader.getImpl().getSoFar(id);
        return (int) (soFar * 100 / total);
    }

    public void cancelTask(BaseDownloadTask task) {
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Downloads a theme page template into its file and posts the entity when it is there.
     */
    public int download(String url, ThemePageEntity entity) {
        return download(url, getFilePath(entity.getTemplateFileName()), entity, "tag_theme_page_downloaded");
    }

    /**
     * Downloads a photo-to-video template zip; returns the FileDownloader task id.
     */
    public int download(String url, PhotoToVideoTemplateEntity template) {
        return download(url, getFilePath(template.getTemplateFileName()), template, "tag_music_template_download_complete");
    }

    private int download(String url, String path, final Object entity, final String completeTag) {
        return FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        EventBus.getDefault().post(task, "download_state_update");
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        EventBus.getDefault().post(task, "download_state_update");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        EventBus.getDefault().post(task, "download_state_update");
                        EventBus.getDefault().post(entity, completeTag);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        EventBus.getDefault().post(task, "download_state_update");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Logger.e("DownloadManager", "download failed: " + task.getUrl(), e);
                        EventBus.getDefault().post(task, "download_state_update");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }
}
