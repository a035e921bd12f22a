/*
 * Publishes the saved-video sub-album, filled through the same SavedScanFilter scanner that
 * SavedPhotoAlbum uses. loadAsync attaches a SavedVideoLoadListener, calls start3, emits once, and
 * then emits again on every progress callback. WXVideoAlbum calls this class's loadTotalCount
 * before it sums its children, so this is the video child whose count is refreshed from held
 * photos.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SavedVideoAlbum extends AlbumExt {

    private static class SavedVideoAlbumHolder {
        private static SavedVideoAlbum instance = new SavedVideoAlbum();
    }

    public static SavedVideoAlbum getInstance() {
        return SavedVideoAlbumHolder.instance;
    }

    @Override
    public void loadTotalCount(Context context) {
        // Count equals the size of the held list, for example 3 entries → 3; a null list gives 0.
        if (null != getPhotos()) {
            setTotalCount(getPhotos().size());
        } else {
            setTotalCount(0);
        }
    }

    @Override
    public void loadPhotos(Context context) {
    }

    public SavedVideoAlbum() {
        setTitle("保存及拍摄的视频");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Maps scan progress to emissions of this album; the stream is not completed here.
     */
    public class SavedVideoLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        long startTime;

        public SavedVideoLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(SavedVideoAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            // The duration is reported only when onStart ran, for example 2200 − 200 → "2000".
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_saved_video_load_time", "" + timeSpan);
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
                Logger.debug("[SavedVideoAlbum]  start");

                // The listener keeps the serialized emitter, so concurrent callbacks cannot
                // interleave onNext.
                SavedVideoLoadListener listener = new SavedVideoLoadListener(emitter.serialize());
                // Shared with SavedPhotoAlbum; both listeners receive this scanner's callbacks.
                SavedScanFilter.getInstance().getScanner().addListener(listener);
                SavedScanFilter.getInstance().getScanner().start3(); //scan files

                // Disposal removes only this listener from the shared scanner.
                emitter.setDisposable(new SavedVideoAlbumDisposable(SavedVideoAlbum.this, listener));
                // Gives subscribers a first value right away.
                listener.emitter.onNext(SavedVideoAlbum.this);
                Logger.debug("[SavedVideoAlbum]  end");
            } catch (Exception e1) {
                Logger.exception(e1);
            }
        });
    }
}
