/*
 * Groups the chat-video and saved-video singletons under one parent. Its count and size are sums
 * of the children's values. loadAsync subscribes each child stream separately, each sampled every
 * 500 ms, subscribed on the computation scheduler and observed on the shared single-thread
 * scheduler. Both consumers receive the same outer emitter, so their calls reach it one at a time
 * on that thread.
 */
package com.seldeno.picent.app.album.wechat;

import android.content.Context;

import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.album.SecondAlbum;

import lib.log.core.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WXVideoAlbum extends SecondAlbum {
    ChatVideoAlbum chatVideoAlbum;
    SavedVideoAlbum savedVideoAlbum;

    public WXVideoAlbum() {
        chatVideoAlbum = ChatVideoAlbum.getInstance();
        savedVideoAlbum = SavedVideoAlbum.getInstance();

        setTitle("微信小视频");
    }

    @Override
    public void loadTotalCount(Context context) {
        // Refreshes both children before summing. ChatVideoAlbum's loadTotalCount is empty, so the
        // chat value is whatever it last stored. Example: chat 12, saved 3 → 15.
        chatVideoAlbum.loadTotalCount(context);
        savedVideoAlbum.loadTotalCount(context);
        setTotalCount(chatVideoAlbum.getTotalCount() + savedVideoAlbum.getTotalCount());
    }

    @Override
    public void updateTotalSize() {
        // Sums the children's stored sizes without refreshing them first.
        setTotalSize(chatVideoAlbum.getTotalSize() + savedVideoAlbum.getTotalSize());
    }

    @Override
    public void loadPhotos(Context context) {
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    @Override
    public Observable<AlbumExt> loadAsync(final Context context) {
        //合并两个视频子相册的异步任务
        Logger.debug("[WXVideoAlbum] [snippetLoadAllPhoto] start");
        return Observable.create(albumExtObservableEmitter -> {
                    // sample(500 ms) forwards at most the latest chat emission per window;
                    // observeOn(single) serializes the consumer with the saved branch below.
                    Observable chatObs = chatVideoAlbum.loadAsync(context).sample(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(Schedulers.single());
                    chatObs.subscribe(new WXVideoAlbumConsumer(WXVideoAlbum.this, albumExtObservableEmitter));

                    // Kept as an independent subscription rather than a merge, so each branch has
                    // its own consumer.
                    Observable savedObs = savedVideoAlbum.loadAsync(context).sample(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(Schedulers.single());
                    savedObs.subscribe(new SavedVideoAlbumConsumer(WXVideoAlbum.this, albumExtObservableEmitter));
                }
        );
    }

    @Override
    public void loadChildren(Context context) {
        // Order is chat then saved.
        List<AlbumExt> children = new ArrayList<>();
        children.add(chatVideoAlbum);
        children.add(savedVideoAlbum);
        setChildren(children);
    }

    public ChatVideoAlbum getChatAlbum() {
        return chatVideoAlbum;
    }

    public SavedVideoAlbum getSavedAlbum() {
        return savedVideoAlbum;
    }

}
