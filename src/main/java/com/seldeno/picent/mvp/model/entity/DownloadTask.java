/*
 * Tracks one download of a business entity of type T. It holds the URL, the RxJava Disposable of
 * the running download, the latest rxdownload4 Progress, a status code from DownloadStatus, any
 * error and the finished file. Callers fill every field through setters as the download moves on.
 * The only behavior beyond that is cancel, which disposes the running subscription.
 */
package com.seldeno.picent.mvp.model.entity;

import androidx.annotation.IntDef;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import zlc.season.rxdownload4.Progress;

public class DownloadTask<T> implements Serializable {
    private static final long serialVersionUID = 6571884237676759496L;
    /*业务实体*/
    private T mEntity;

    /*Url*/
    private String mUrl;

    /*Disposable*/
    private Disposable mDisposable;

    /*进度*/
    private Progress mProgress;

    /*状态*/
    private int mStatus;

    /*下载异常*/
    private Throwable mThrowable;

    /*下载完成的文件*/
    private File mFile;

    /**
     * Does nothing when no Disposable has been set or it is already disposed, so repeated calls
     * are harmless.
     */
    public void cancel() {
        if (null != mDisposable) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    public Disposable getDisposable() {
        return mDisposable;
    }

    public T getEntity() {
        return mEntity;
    }

    public File getFile() {
        return mFile;
    }

    public Progress getProgress() {
        return mProgress;
    }

    public int getStatus() {
        return mStatus;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    /**
     * Gives an empty string rather than null when no URL was set.
     */
    public String getUrl() {
        return null == mUrl ? "" : mUrl;
    }

    public void setDisposable(Disposable disposable) {
        mDisposable = disposable;
    }

    public void setEntity(T entity) {
        mEntity = entity;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void setProgress(Progress progress) {
        mProgress = progress;
    }

    /**
     * Takes one of the DownloadStatus values; a new task starts at 0, which is STATUS_PREPARE.
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    public void setThrowable(Throwable throwable) {
        mThrowable = throwable;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "mEntity=" + mEntity +
                ", mUrl='" + mUrl + '\'' +
                ", mDisposable=" + mDisposable +
                ", mProgress=" + mProgress +
                ", mThrowable=" + mThrowable +
                ", mFile=" + mFile +
                '}';
    }

    /**
     * IntDef with SOURCE retention only guides lint at compile time; nothing checks the values at
     * run time.
     */
    @IntDef({DownloadStatus.STATUS_PREPARE, DownloadStatus.STATUS_PROGRESS, DownloadStatus.STATUS_COMPLETE, DownloadStatus.STATUS_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus {
        /*准备开始下载*/
        int STATUS_PREPARE = 0;
        /*下载进度中*/
        int STATUS_PROGRESS = 1;
        /*下载完成*/
        int STATUS_COMPLETE = 2;
        /*下载异常*/
        int STATUS_ERROR = 3;
    }

    public DownloadTask() {
    }

    /**
     * Builds a task that carries only an error message, wrapped in a new Throwable. Its status
     * remains 0, STATUS_PREPARE, so the status alone does not mark it as failed.
     */
    public DownloadTask(String ex) {
        mThrowable = new Throwable(ex);
    }
}
