/*
 * Publishes the saved-photo sub-album, filled by the scanner that SavedScanFilter owns. loadAsync
 * attaches a SavedPhotoLoadListener, calls start3, emits once, and re-emits the album on each
 * progress callback. SavedVideoAlbum registers on that same scanner, so one scan can drive both
 * albums' streams. Unlike the other photo sub-albums, loadTotalCount derives its count from the
 * photos held.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SavedPhotoAlbum extends AlbumExt {

    private static class SavedPhotoAlbumHolder {
        private static SavedPhotoAlbum instance = new SavedPhotoAlbum();
    }

    public static SavedPhotoAlbum getInstance() {
        return SavedPhotoAlbumHolder.instance;
    }

    @Override
    public void loadTotalCount(Context context) {
        // A null photo list counts as 0, not as an error; a list of 7 entries sets the count to 7.
        if (null != getPhotos()) {
            setTotalCount(getPhotos().size());
        } else {
            setTotalCount(0);
        }
    }

    @Override
    public void updateTotalSize() {
    }

    @Override
    public void loadPhotos(Context context) {
    }

    public SavedPhotoAlbum() {
        setTitle("保存的图片");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Relays scan callbacks as emissions of this album; it never calls onComplete.
     */
    public class SavedPhotoLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        long startTime;

        public SavedPhotoLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(SavedPhotoAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            // Timing is sent only after onStart has set startTime; the value is end minus start in
            // milliseconds, as a string.
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_saved_photos_load_time", "" + timeSpan);
            }
            //has no more files to be scanned
            setRatio(100);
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
                Logger.debug("[SavedPhotoAlbum]  start");

                // The serialized emitter lets scanner threads call onNext without overlapping.
                SavedPhotoLoadListener listener = new SavedPhotoLoadListener(emitter.serialize());
                // This scanner is shared with SavedVideoAlbum, so its progress callbacks reach
                // both albums' listeners when both are subscribed.
                SavedScanFilter.getInstance().getScanner().addListener(listener);
                SavedScanFilter.getInstance().getScanner().start3(); //scan files

                // Disposal unregisters only this listener and leaves the shared scan running.
                emitter.setDisposable(new SavedPhotoAlbumDisposable(SavedPhotoAlbum.this, listener));
                // Immediate first emission ahead of any progress.
                listener.emitter.onNext(SavedPhotoAlbum.this);
                Logger.debug("[SavedPhotoAlbum]  end");
            } catch (Exception e1) {
                Logger.exception(e1);
            }
        });
    }
}
