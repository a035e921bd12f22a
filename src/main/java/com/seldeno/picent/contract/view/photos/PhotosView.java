/*
 * Adapts the AlbumExt stream expected by AlbumContract5.View2 to a MediaData observer. The default
 * albumObserver wraps whatever getMediaObserver returns and forwards every event to it.
 */
package com.seldeno.picent.contract.view.photos;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.contract.AlbumContract5;
import com.seldeno.picent.mvp.model.entity.MediaData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 单选照片页的 View：接收相册扫描结果（按日、按月分组的照片）
 * <p>
 * It is driven by PhotosPresenter as an AlbumContract5.View2: the loaded album is handed to
 * getMediaObserver as its day and month groups.
 */
public interface PhotosView extends AlbumContract5.View2 {

    Observer<MediaData> getMediaObserver();

    @Override
    default Observer<AlbumExt> albumObserver() {
        // getMediaObserver is called once, when albumObserver is called, and the wrapper keeps
        // that observer for all later events.
        final Observer<MediaData> observer = getMediaObserver();
        return new Observer<AlbumExt>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(AlbumExt album) {
                // Each AlbumExt becomes one MediaData built from its day groups, month groups,
                // photos and images. Subscribe, error and completion events pass through
                // unchanged.
                observer.onNext(new MediaData(album.getDayMap(), album.getDayHeaders(), album.getMultiItems(),
                        album.getMonthMap(), album.getMonthHeaders(), album.getMonthItems(),
                        album.getPhotos(), album.getImages()));
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }
}
