/*
 * Feeds the chat-video sub-album from WeChatVideoScanner, whose filter adds video files to this
 * singleton. loadAsync attaches a ChatVideoLoadListener to that scanner, calls start3, emits the
 * album once, and then re-emits it on every progress callback. updateTotalSize is not overridden
 * here, so the inherited AlbumExt version applies.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.AlbumApplication;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ChatVideoAlbum extends AlbumExt {

    /**
     * The instance is built on first use of getInstance, once, by JVM class initialization.
     */
    private static class ChatVideoAlbumHolder {
        private static ChatVideoAlbum instance = new ChatVideoAlbum();
    }

    public static ChatVideoAlbum getInstance() {
        return ChatVideoAlbumHolder.instance;
    }

    @Override
    public void loadTotalCount(Context context) {
    }

    @Override
    public void loadPhotos(Context context) {
    }

    public ChatVideoAlbum() {
        setTitle("聊天视频");
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    /**
     * Turns scanner progress into emissions of the enclosing album; it never completes the stream
     * itself.
     */
    public class ChatVideoLoadListener implements FileScanner.ScanListener {

        ObservableEmitter<AlbumExt> emitter;
        long startTime;

        public ChatVideoLoadListener(ObservableEmitter<AlbumExt> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onProgress() {
            if (null != emitter) {
                emitter.onNext(ChatVideoAlbum.this);
            }
        }

        @Override
        public void onEnd() {
            // Skips the timing event if onStart never set startTime; otherwise it reports elapsed
            // milliseconds, e.g. 4000 − 1500 = "2500".
            if (startTime != 0) {
                long timeSpan = System.currentTimeMillis() - startTime;
                UmengAnalyticsProxy.trackEventPair(AlbumApplication.instance, "wechat_chat_video_load_time", "" + timeSpan);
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
                Logger.debug("[ChatVideoAlbum]  start");

                // The serialized wrapper is what the listener stores, so scanner threads cannot
                // interleave onNext calls.
                ChatVideoLoadListener listener = new ChatVideoLoadListener(emitter.serialize());
                WeChatVideoScanner.getInstance().getScanner().addListener(listener);
                WeChatVideoScanner.getInstance().getScanner().start3(); //scan files

                // Disposal unregisters this listener only; the shared scanner keeps running for
                // any others.
                emitter.setDisposable(new ChatVideoAlbumDisposable(ChatVideoAlbum.this, listener));
                // Emits immediately so subscribers see the album before the first progress
                // callback.
                listener.emitter.onNext(ChatVideoAlbum.this);
                Logger.debug("[ChatVideoAlbum]  end");
            } catch (Exception e1) {
                Logger.exception(e1);
            }
        });
    }
}
