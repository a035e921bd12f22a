/*
 * Publishes the emoji sub-album, filled by the scanner that EmojiScanFilter owns rather than by
 * its own load methods, which are empty. loadAsync attaches an EmojiLoadListener, calls start3,
 * emits the album at once, and re-emits it on each progress callback. Because the constructor is
 * private, getInstance is the only way to obtain an instance.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class EmojiAlbum extends AlbumExt {

    /**
     * Created lazily on the first getInstance call; class initialization guarantees a single
     * instance.
     */
    private static class EmojiAlbumHolder {
        private static EmojiAlbum instance = new EmojiAlbum();
    }

    public static EmojiAlbum getInstance() {
        return EmojiAlbumHolder.instance;
    }

    @Override
    public void loadTotalCount(Context context) {
    }

    @Override
    public void updateTotalSize() {
    }

    @Override
    public void loadPhotos(Context context) {
    }

    private EmojiAlbum() {
        setTitle("微信表情");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Converts scan callbacks into emissions of this album; onEnd records timing and sets the
     * ratio to 100 but does not complete the stream.
     */
    public class EmojiLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        long startTime;

        public EmojiLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(EmojiAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            // A zero startTime means onStart never ran, so no duration is reported; otherwise end
            // minus start, in milliseconds, is sent as text.
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_emoji_load_time", "" + timeSpan);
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
                Logger.debug("[EmojiAlbum]  start");

                // Serializing lets callbacks from any thread call onNext without overlap.
                EmojiLoadListener listener = new EmojiLoadListener(emitter.serialize());
                EmojiScanFilter.getInstance().getScanner().addListener(listener);
                EmojiScanFilter.getInstance().getScanner().start3(); //scan files

                // Disposal removes only this listener from the emoji scanner.
                emitter.setDisposable(new EmojiAlbumDisposable(EmojiAlbum.this, listener));
                // Initial emission so the subscriber has a value before progress arrives.
                listener.emitter.onNext(EmojiAlbum.this);
                Logger.debug("[EmojiAlbum]  end");
            } catch (Exception e1) {
                // Errors are only logged; the Observable does not signal failure.
                Logger.exception(e1);
            }
        });
    }
}
