/*
 * Feeds the chat-photo sub-album from the shared WeChatPhotoScanner: that scanner's filter adds
 * matching files to this album's singleton, and the album's own load methods do nothing. loadAsync
 * registers a ChatPhotoLoadListener on the scanner's FileScanner, calls start3, and returns an
 * Observable that re-emits this same album object on each progress callback. Disposing the
 * subscription only unregisters the listener.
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

public class ChatPhotoAlbum extends AlbumExt {
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that happen once.
     */
    private static class ChatPhotoAlbumHolder {
        private static ChatPhotoAlbum instance = new ChatPhotoAlbum();
    }

    public static ChatPhotoAlbum getInstance() {
        return ChatPhotoAlbumHolder.instance;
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

    public ChatPhotoAlbum() {
        setTitle("聊天图片");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Bridges FileScanner callbacks to one subscription's emitter; onEnd sets the ratio but sends
     * no onComplete, so the stream stays open after the scan ends.
     */
    public class ChatPhotoLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        /**
         * Stays 0 until onStart runs; onEnd uses 0 to skip the timing event when no start was
         * seen.
         */
        long startTime;

        public ChatPhotoLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(ChatPhotoAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            Logger.debug("[ChatPhotoAlbum]  [onEnd] ");
            // Example: onStart at 1000 ms and onEnd at 3500 ms send the string "2500".
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_chat_photos_load_time", "" + timeSpan);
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
                Logger.debug("[ChatPhotoAlbum]  start");

                // serialize() keeps onNext calls from different scanner threads from overlapping;
                // the listener holds that wrapper, so later emissions go through listener.emitter
                // rather than the raw one.
                ChatPhotoLoadListener listener = new ChatPhotoLoadListener(emitter.serialize());
                // Registering before start3 lets callbacks raised during the scan reach this
                // listener.
                WeChatPhotoScanner.getInstance().getScanner().addListener(listener);
                WeChatPhotoScanner.getInstance().getScanner().start3(); //scan files

                // Unsubscribing removes only this listener from the shared scanner; other
                // listeners and the scan itself are left alone.
                emitter.setDisposable(new ChatPhotoAlbumDisposable(ChatPhotoAlbum.this, listener));
                // One immediate emission, so a subscriber gets the album's current state before
                // any progress callback.
                listener.emitter.onNext(ChatPhotoAlbum.this);
                Logger.debug("[ChatPhotoAlbum]  end");
            } catch (Exception e1) {
                Logger.exception(e1);
            }
        });
    }
}
