/*
 * Holds the state of one download: the caller's entity, the URL, the resulting file or throwable,
 * the latest progress and a status code. DownloadUtil fills these fields through the setters while
 * the download runs and passes the same object to each observer callback, so the fields always
 * reflect the latest event. The stored Disposable is what lets cancel stop a running download.
 */
package com.seldeno.lansongvideoedit.download;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import zlc.season.rxdownload4.Progress;

public class DownloadTask<T> implements Serializable {
    private static final long serialVersionUID = 6571884237676759496L;

    /**
     * Status codes are plain int constants, and the annotation exists only in source, so setStatus
     * accepts any int without a check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus{
        int STATUS_PREPARE = 0;
        int STATUS_PROGRESS = 1;
        int STATUS_COMPLETE = 2;
        int STATUS_ERROR = 3;
    }

    private T mEntity;

    private String mUrl;

    private Disposable mDisposable;

    private Progress mProgress;

    private Throwable mThrowable;

    private File mFile;

    private int mStatus;

    public DownloadTask() {
    }

    /**
     * Builds an error-only task for failures found before a download starts. Only the throwable is
     * set, so the status stays 0 (the STATUS_PREPARE value) and getUrl returns an empty string.
     */
    public DownloadTask(String msg) {
        mThrowable = new Throwable(msg);
    }

    /**
     * Does nothing when no disposable was attached or it is already disposed. The status field is
     * left unchanged.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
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

    public String getUrl() {
        return mUrl == null ? "" : mUrl;
    }

    public void setDisposable(Disposable mDisposable) {
        this.mDisposable = mDisposable;
    }

    public void setEntity(T mEntity) {
        this.mEntity = mEntity;
    }

    public void setFile(File mFile) {
        this.mFile = mFile;
    }

    public void setProgress(Progress mProgress) {
        this.mProgress = mProgress;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void setThrowable(Throwable mThrowable) {
        this.mThrowable = mThrowable;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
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
}
