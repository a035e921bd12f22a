/*
 * Publishes the thumbnail sub-album, filled by WeChatPhotoScanner when a scanned name starts with
 * th_. It shares that scanner with ChatPhotoAlbum, so a single scan fills both albums and its
 * callbacks reach both listeners. loadAsync attaches a ThumbnailLoadListener, calls start3, and
 * emits the album at once and again on each progress callback. Unlike the other album listeners
 * here, this one emits a final value and completes when the scan ends.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class ThumbnailPhotoAlbum extends AlbumExt {

    /**
     * Lazy singleton: the instance is built once, on the first getInstance call.
     */
    private static class ThumbnailPhotoAlbumHolder {
        private static ThumbnailPhotoAlbum instance = new ThumbnailPhotoAlbum();
    }

    public static ThumbnailPhotoAlbum getInstance() {
        return ThumbnailPhotoAlbumHolder.instance;
    }


    @Override
    public void loadTotalCount(Context context) {
    }

    @Override
    public void updateTotalSize() {
    }

    @Override
    public void onPhotosChanged(List<PhotoEntity> photos) {
        super.onPhotosChanged(photos);
    }

    @Override
    public void loadPhotos(Context context) {
    }

    public ThumbnailPhotoAlbum() {
        setTitle("缩略图");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Relays progress like the sibling listeners, and is also the one that terminates its stream
     * in onEnd.
     */
    public class ThumbnailLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        long startTime;

        public ThumbnailLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(ThumbnailPhotoAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            // Timing is reported only if onStart set startTime; the value is elapsed milliseconds
            // as text.
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_abbre_photos_load_time", "" + timeSpan);
            }
            //has no more files to be scanned
            setRatio(100);
            // The final emission follows setRatio(100), so subscribers see the finished state
            // before onComplete. In PhotoAlbum's merge this completion ends only this branch,
            // while the chat and saved streams stay open.
            if (null != emitter) {
                emitter.onNext(ThumbnailPhotoAlbum.this);
                emitter.onComplete();
            }
        }

        @Override
        public void onStart() {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public Observable<AlbumExt> loadAsync(final Context context) {
        return Observable.create(emitter -> {
            try {
                Logger.debug("[ThumbnailPhotoAlbum]  start");

                // The serialized wrapper keeps scanner threads from calling onNext concurrently.
                ThumbnailLoadListener listener = new ThumbnailLoadListener(emitter.serialize());
                // Same scanner as ChatPhotoAlbum; both listeners receive its callbacks.
                WeChatPhotoScanner.getInstance().getScanner().addListener(listener);
                WeChatPhotoScanner.getInstance().getScanner().start3(); //scan files

                // Disposal unregisters this listener only.
                emitter.setDisposable(new ThumbnailPhotoAlbumDisposable(ThumbnailPhotoAlbum.this, listener));
                // Immediate first emission ahead of the scan's callbacks.
                listener.emitter.onNext(ThumbnailPhotoAlbum.this);
                Logger.debug("[ThumbnailPhotoAlbum]  end");
            } catch (Exception e1) {
                Logger.exception(e1);
            }
        });
    }

}
