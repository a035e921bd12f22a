/*
 * Callbacks through which a download reports its start, progress changes, failure and completion,
 * each receiving the DownloadTask with its current state.
 */
package com.seldeno.lansongvideoedit.download;

import io.reactivex.annotations.NonNull;

public interface DownloadObserver<T> {
    void onSubscribe(@NonNull DownloadTask<T> task);
    void onNext(@NonNull DownloadTask<T> task);
    void onError(@NonNull DownloadTask<T> task);
    void onComplete(@NonNull DownloadTask<T> task);
}
