/*
 * Callbacks for a download task's start, pause, completion and failure, each handed the non-null
 * task it concerns.
 */
package com.seldeno.picent.app.base;

import com.seldeno.picent.mvp.model.entity.DownloadTask;

import io.reactivex.annotations.NonNull;

public interface DownloadTaskListener<T> {

    void onTaskStart(@NonNull DownloadTask<T> task);

    void onTaskPause(@NonNull DownloadTask<T> task);

    void onTaskComplete(@NonNull DownloadTask<T> task);

    void onTaskFail(@NonNull DownloadTask<T> task);
}
