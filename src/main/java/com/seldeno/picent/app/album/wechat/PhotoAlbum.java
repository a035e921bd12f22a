/*
 * Groups the chat, thumbnail and saved photo singletons under one parent album. Count and size are
 * sums of the values the children already hold. loadAsync merges the three children's streams and
 * samples the result every 800 ms on the computation scheduler. The sampled values go to a
 * PhotoAlbumSnippetConsumer along with the outer emitter.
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

public class PhotoAlbum extends SecondAlbum {
    ChatPhotoAlbum chatPhotoAlbum;
    ThumbnailPhotoAlbum thumbnailPhotoAlbum;
    SavedPhotoAlbum savedPhotoAlbum;

    public PhotoAlbum() {
        chatPhotoAlbum = ChatPhotoAlbum.getInstance();
        thumbnailPhotoAlbum = ThumbnailPhotoAlbum.getInstance();
        savedPhotoAlbum = SavedPhotoAlbum.getInstance();

        setTitle("微信图片");
    }

    @Override
    public void loadTotalCount(Context context) {
        // Reads the children's stored counts without calling their loadTotalCount, so stale child
        // values carry through. For example, 10 + 4 + 2 gives 16.
        setTotalCount(chatPhotoAlbum.getTotalCount() + thumbnailPhotoAlbum.getTotalCount() + savedPhotoAlbum.getTotalCount());
    }

    @Override
    public void updateTotalSize() {
        setTotalSize(chatPhotoAlbum.getTotalSize() + thumbnailPhotoAlbum.getTotalSize() + savedPhotoAlbum.getTotalSize());
    }

    @Override
    public void loadPhotos(Context context) {
    }

    @Override
    public void loadCachedPhotos(Context context) {
    }

    @Override
    public Observable<AlbumExt> loadAsync(final Context context) {
        //合并三个图片子相册的异步任务
        Logger.debug("[PhotoAlbum] [snippetLoadAllPhoto] start");
        // The merged stream is built and subscribed anew for each subscription; the start log
        // above runs once, when loadAsync is called.
        return Observable.create(albumExtObservableEmitter -> {
            // sample keeps only the latest child emission in each 800 ms window. If chat emits at
            // 100 ms and thumbnail at 700 ms, only the thumbnail album passes at 800 ms.
            Observable<AlbumExt> ob = chatPhotoAlbum.loadAsync(context)
                    .mergeWith(thumbnailPhotoAlbum.loadAsync(context)
                            .mergeWith(savedPhotoAlbum.loadAsync(context)))
                    .sample(800, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation());
            ob.subscribe(new PhotoAlbumSnippetConsumer(PhotoAlbum.this, albumExtObservableEmitter));
        });

    }

    @Override
    public void loadChildren(Context context) {
        // Order here is chat, thumbnail, saved, which fixes the order children are listed in.
        List<AlbumExt> children = new ArrayList<>();
        children.add(chatPhotoAlbum);
        children.add(thumbnailPhotoAlbum);
        children.add(savedPhotoAlbum);
        setChildren(children);
    }


    public ChatPhotoAlbum getChatAlbum() {
        return chatPhotoAlbum;
    }

    public SavedPhotoAlbum getSavedAlbum() {
        return savedPhotoAlbum;
    }

    public ThumbnailPhotoAlbum getThumbnailAlbum() {
        return thumbnailPhotoAlbum;
    }
}
